/*
 * Stores content files in the private app directory content_file, under a two-level layout taken
 * from the MD5 of their bytes. Both commit variants hash the data, build a relative path with
 * generatePath, write the file there and return a ContentCommitResult carrying that path. getFile
 * and rootPath resolve such relative paths back to files by plain string concatenation.
 */
package com.tortarix.support.content.model.storage;

import android.content.Context;
import android.util.Base64;

import com.tortarix.base.util.MD5Helper;
import com.tortarix.support.content.model.Content;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class ContentStorageManager {
    static String CONTENT_PATH = "content_file";
    private Context context;
    private File rootPath;

    public ContentStorageManager(Context context) {
        this.context = context;
        // getDir creates the directory when needed; the mkdirs below acts only if it is still
        // missing.
        rootPath = context.getDir(CONTENT_PATH, Context.MODE_PRIVATE);
        if(!rootPath.exists()) {
            rootPath.mkdirs();
        }
    }

    public ContentFileReference getContentFileReference(Content content) {
        return new ContentFileReference(this, content);
    }

    /**
     * Returns null both for a missing file and for an empty one, so a zero-length file counts as
     * absent.
     */
    public File getFile(String contentPath) {
        File contentFile = new File(rootPath.getPath() + contentPath);
        if(contentFile.exists() && contentFile.length() > 0) {
            return  contentFile;
        } else {
            return null;
        }
    }

    /**
     * 获取根路径
     */
    public String rootPath() {
        return this.rootPath.getPath();
    }

    /**
     * 提交并存储
     */
    public ContentCommitResult commit(String originData, String ext) throws IOException {
        // originData is Base64 text; the decoded bytes, not the text, are hashed and written.
        byte [] extraChars = Base64.decode(originData.getBytes(), Base64.DEFAULT);
        String md5 = MD5Helper.md5ForBytes(extraChars);

        String path = this.generatePath(md5, ext);
        File commitFilePath = new File(this.rootPath.getPath() + path);
        commitFilePath.getParentFile().mkdirs();

        OutputStream outputStream = new FileOutputStream(commitFilePath);
        try {
            IOUtils.write(extraChars, outputStream);
        } finally {
            outputStream.close();
        }

        // Taken from the generated path, so this is the random UUID name rather than any name
        // supplied by the caller.
        String originFileName = FilenameUtils.getName(commitFilePath.getAbsolutePath());
        return new ContentCommitResult(path, md5, originFileName);
    }

    public ContentCommitResult commit(String filePath) throws IOException {
        File file = new File(filePath);
        // Rejects missing paths, directories and unreadable files before any hashing.
        if(!file.exists() || !file.isFile() || !file.canRead()) {
            throw new IOException("文件无法读取");
        }

        String md5 = MD5Helper.md5ForFile(file);
        String ext = FilenameUtils.getExtension(file.getAbsolutePath());
        String path = this.generatePath(md5, ext);
        // Copies rather than moves, so the source stays in place; copyFile creates missing parent
        // directories of the target.
        FileUtils.copyFile(file, new File(this.rootPath + path));

        // Unlike the Base64 variant, this keeps the source file's own name.
        String originFileName = FilenameUtils.getName(file.getAbsolutePath());
        return new ContentCommitResult(path, md5, originFileName);
    }

    /**
     * 生成文件路径
     */
    private String generatePath(String raw, String ext) {
        // The first two hex characters of the MD5 pick the subdirectories, while the name is a
        // random UUID with its dashes removed: md5 "ab12..." with ext "png" gives "/a/b/<32 hex
        // chars>.png". Equal content lands in the same directory but under a new name each time;
        // raw needs at least two characters.
        char first = raw.charAt(0);
        char second = raw.charAt(1);
        String path = String.format("%s.%s", UUID.randomUUID().toString().replaceAll("-", ""), ext);
        return String.format("/%c/%c/%s", first, second, path);
    }
}
