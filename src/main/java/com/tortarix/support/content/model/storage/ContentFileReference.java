/*
 * Maps one Content to its file under the storage root and to a sibling file with a .tmp suffix.
 * The temp file is obtained through getTempfile and moved into place by flushToFile, which copies
 * it over the final file and deletes it. IO errors in these methods are printed or logged and
 * swallowed, so callers see no exception.
 */
package com.tortarix.support.content.model.storage;

import android.util.Base64;

import com.tortarix.support.content.model.Content;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class ContentFileReference {
    private ContentStorageManager contentStorageManager;
    private String filePath;
    private String tmpFilePath;
    private Content content;

    public ContentFileReference(ContentStorageManager contentStorageManager, Content content) {
        this.contentStorageManager = contentStorageManager;
        this.content = content;

        // Plain concatenation, so content.getPath() must begin with a separator, e.g. root +
        // "/a/b/x.jpg".
        this.filePath = this.contentStorageManager.rootPath() + this.content.getPath();
        this.tmpFilePath = this.contentStorageManager.rootPath() + this.content.getPath() + ".tmp";
    }

    public boolean hasFile() {
        File fileObject = new File(filePath);
        return fileObject.exists();
    }

    public File file() {
        return new File(filePath);
    }

    public boolean hasTempfile() {
        File fileObject = new File(tmpFilePath);
        return fileObject.exists();
    }

    /**
     * With cleanFile true the old temp file is deleted first, so an empty file is returned; with
     * false an existing temp file is reused as it is. A missing temp file makes forceDelete throw,
     * which is printed before creation proceeds.
     */
    public File getTempfile(boolean cleanFile) {
        if(cleanFile) {
            try {
                FileUtils.forceDelete(new File(tmpFilePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File file = new File(tmpFilePath);
        if(!file.exists()) {
            try {
                // Parent directories are created first, because createNewFile fails when the
                // subdirectory does not exist yet.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    public void flushToFile() {
        try {
            File f = getTempfile(false);
            // Copy then delete rather than rename; if the copy throws, the temp file is left in
            // place.
            FileUtils.copyFile(f, file());
            FileUtils.forceDelete(f);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(e, "flushToFile");
        }
    }

    public String base64Content() {
        // Stays null when the file cannot be read, so callers must handle a null result.
        String b64Content = null;
        try {
            byte[] extraChars = FileUtils.readFileToByteArray(file());
            b64Content = Base64.encodeToString(extraChars, Base64.DEFAULT);
        } catch (IOException e) {
        }

        return b64Content;
    }
}
