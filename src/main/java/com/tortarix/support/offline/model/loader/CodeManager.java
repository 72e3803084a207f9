/*
 * Keeps web code sources (JS/CSS) as files in a dependency_manager folder under the offline
 * directory and serves them to a WebView by request path. updateWebCodes rebuilds the in-memory
 * webCodes list from a server response, writing changed sources through saveWebSource and keeping
 * unchanged local entries. It then drops hashedCodes, so getHashedCodes rebuilds its path lookup
 * on the next intercepted request. Every file path is resolved through fileInRoot, which rejects
 * paths outside the root folder.
 */
package com.tortarix.support.offline.model.loader;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.tortarix.base.util.MD5Helper;
import com.tortarix.support.offline.model.PostResp;
import com.tortarix.support.offline.model.WebCode;
import com.tortarix.support.offline.model.WebSource;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class CodeManager {
    Context context;

    List<WebCode> webCodes;

    File offlinePath;
    String rootPath;

    /**
     * Lazy lookup from request path to WebCode; null means it must be rebuilt from webCodes.
     */
    Map<String, WebCode> hashedCodes = null;

    public CodeManager(Context context, File offlinePath) {
        this.context = context;
        this.offlinePath = offlinePath;
        this.rootPath = this.offlinePath.getPath() + File.separator + "dependency_manager";
        this.webCodes = new ArrayList<>();
    }

    /**
     * A source with an md5 counts as new content and is saved. One without an md5 keeps the local
     * entry of the same name, or is dropped if none exists. Local codes absent from the response
     * are dropped too, and the result replaces webCodes entirely.
     */
    List<WebCode> updateWebCodes(PostResp resp, List<WebCode> local) {

        List<WebCode> updated = new ArrayList<>(resp.getWeb_sources().size());
        // If two local codes share a name, the later one in the list wins.
        HashMap<String, WebCode> localMap = new HashMap<>();
        for (WebCode webCode : local) {
            localMap.put(webCode.getName(), webCode);
        }

        for (WebSource source : resp.getWeb_sources()) {
            String md5 = source.getMd5();
            if (md5 != null) {
                // update
                WebCode webCode = saveWebSource(source);
                if (webCode != null) {
                    updated.add(webCode);
                }
            } else {
                WebCode localCode = localMap.get(source.getName());
                if (localCode != null) {
                    updated.add(localCode);
                }
            }
        }
        webCodes.clear();
        webCodes.addAll(updated);

        // Invalidated so the next lookup uses the new list and not stale file names.
        hashedCodes = null;
        return updated;
    }

    /**
     * Returns null when the computed hash differs from the declared md5, when the name resolves
     * outside the root folder, or when writing fails.
     */
    WebCode saveWebSource(WebSource webSource) {
        // calculate md5 change
        String md5 = MD5Helper.md5ForBytes(webSource.getSource().getBytes(Charset.forName("utf-8")));
        // The file name carries the hash, e.g. name "app.js" with hash "ab12" is stored as
        // "app.js.ab12", so each version of one name gets its own file.
        String fileName = webSource.getName() + "." + md5;
        String url = webSource.getName();
        if (!md5.equalsIgnoreCase(webSource.getMd5())) {
            Logger.d(String.format("md5不匹配, 期望: %s, 得到的: %s", webSource.getMd5(),md5));
            return null;
        }

        File cacheFile = fileInRoot(fileName);
        if (cacheFile == null) {
            Logger.d(String.format("文件路径不在离线目录内: %s", fileName));
            return null;
        }
        // A new file gets its parent folders created; an existing file with the same name, and so
        // the same content hash, is deleted before rewriting.
        if (!cacheFile.exists()) {
            cacheFile.getParentFile().mkdirs();
        } else {
            cacheFile.delete();
        }
        try {
            FileOutputStream open = new FileOutputStream(cacheFile, false);

            FileUtils.writeStringToFile(cacheFile, webSource.getSource(), "utf-8");
            IOUtils.write(webSource.getSource(), open, "utf-8");
            open.flush();
            open.close();

            // The bare name becomes the lookup key under "/assets/"; the hashed file name is the
            // path read back later.
            return new WebCode(url, fileName, md5);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getSourceForWebCode(WebCode webCode) {
        File file = fileInRoot(webCode.getPathName());
        if (file != null && file.exists()) {
            try {
                FileInputStream open = new FileInputStream(file);
                String source = IOUtils.toString(open, "utf-8");
                open.close();
                return source;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * The caller owns the returned stream; shouldInterceptRequest hands it to a
     * WebResourceResponse. Returns null if the file is missing or outside the root.
     */
    public InputStream getInputStreamForWebCode(WebCode webCode) {
        File file = fileInRoot(webCode.getPathName());
        if (file != null && file.exists()) {
            try {
                FileInputStream open = new FileInputStream(file);
                return open;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 用于拦截webCode请求
     */
    public WebResourceResponse shouldInterceptRequest(Uri request) {
        // Returning null lets the WebView load the request normally. A response is built only for
        // paths under "/assets/" that match a known code with a readable file.
        String path = request.getPath();
        // offline code
        if (path == null) {
            return null;
        }

        // Only the path is compared, so any host requesting "/assets/app.js" gets the same entry.
        if (path.startsWith("/assets/")) {
            // 在我们的本地代码
            Map<String, WebCode> hashedCodes = getHashedCodes();
            WebCode webCode = hashedCodes.get(path);
            if (webCode != null) {
                InputStream streamForWebCode = getInputStreamForWebCode(webCode);
                if (streamForWebCode != null) {
                    // 根据WebCode, 构造reponse
                    try {
                        // JavaScript is the default type; only names ending in ".css" get the
                        // platform's CSS MIME type.
                        String encoding = "application/x-javascript";
                        if (webCode.getName().endsWith(".css")) {
                            encoding = MimeTypeMap.getSingleton().getMimeTypeFromExtension("css");
                        }
                        Log.e("offline",String.format("使用离线的WebCode: %s",webCode.getName()));
                        WebResourceResponse resp = new WebResourceResponse(encoding, "utf-8", streamForWebCode);
                        return resp;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the file only when its canonical path lies below the canonical root, so a name like
     * "../x" yields null. It also returns null on IOException.
     */
    private File fileInRoot(String relativePath) {
        try {
            String root = new File(this.rootPath).getCanonicalPath();
            File file = new File(this.rootPath + File.separator + relativePath);
            // The trailing separator stops a sibling folder such as "dependency_manager2" from
            // passing the prefix test.
            if (file.getCanonicalPath().startsWith(root + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keys are "/assets/" plus the code name, e.g. "app.js" becomes "/assets/app.js", matching the
     * request paths checked in shouldInterceptRequest.
     */
    Map<String, WebCode> getHashedCodes() {
        if (this.hashedCodes == null) {
            hashedCodes = new HashMap<String, WebCode>();
            for (WebCode code : this.webCodes) {
                hashedCodes.put(String.format("/assets/%s", code.getName()), code);
            }
        }
        return this.hashedCodes;
    }
}
