// Stand-in for CodePush's com.microsoft.codepush.react.CodePushUpdateManager (not served here): a
// small working update manager that downloads a package zip, unpacks it and keeps it as current.
package com.microsoft.codepush.react;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.NameFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps packages under {@code <documents>/CodePush/<packageHash>/}, each with its metadata (the
 * update JSON plus the bundle's relative "bundlePath") in app.json. codepush.json names the
 * current and the previous package by hash.
 */
public class CodePushUpdateManager {

    private static final String STATUS_FILE = "codepush.json";
    private static final String PACKAGE_FILE = "app.json";
    private static final String CURRENT_PACKAGE_KEY = "currentPackage";
    private static final String PREVIOUS_PACKAGE_KEY = "previousPackage";
    private static final String BUNDLE_PATH_KEY = "bundlePath";

    private final File mRoot;

    public CodePushUpdateManager(String documentsDirectory) {
        mRoot = new File(documentsDirectory, "CodePush");
    }

    /** The current package's metadata, or null when none is installed. */
    public JSONObject getCurrentPackage() {
        String hash = readJson(new File(mRoot, STATUS_FILE)).optString(CURRENT_PACKAGE_KEY, null);
        if (hash == null) return null;
        File metadata = new File(new File(mRoot, hash), PACKAGE_FILE);
        return metadata.exists() ? readJson(metadata) : null;
    }

    /** Absolute path of the current package's bundle, or null when none is installed. */
    public String getCurrentPackageBundlePath(String bundleFileName) {
        JSONObject currentPackage = getCurrentPackage();
        if (currentPackage == null) return null;
        File folder = new File(mRoot, currentPackage.optString("packageHash"));
        return new File(folder, currentPackage.optString(BUNDLE_PATH_KEY, bundleFileName)).getAbsolutePath();
    }

    /**
     * Downloads the zip at the package's "downloadURL" (the key of the update check's answer),
     * unpacks it into the folder of its "packageHash" and writes its metadata there. Fails when
     * the zip holds no file named expectedBundleFileName. No progress is reported (the app passes
     * no callback).
     */
    public void downloadPackage(JSONObject updatePackage, String expectedBundleFileName,
                                DownloadProgressCallback progressCallback) throws IOException {
        String hash = updatePackage.optString("packageHash");
        if (hash.isEmpty()) throw new IOException("The update package has no packageHash");
        String url = updatePackage.optString("downloadURL");
        File zip = new File(mRoot, "download.zip");
        mRoot.mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("Download of " + url + " failed with HTTP " + code);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                IOUtils.copy(in, out);
            }
        } finally {
            connection.disconnect();
        }

        File folder = new File(mRoot, hash);
        FileUtils.deleteDirectory(folder);
        // Treats every download as a zip, unlike CodePush, which also takes a bare bundle and
        // applies diff packages that list deleted files.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) file.mkdirs();
                else try (OutputStream out = FileUtils.openOutputStream(file)) {
                    IOUtils.copy(in, out);
                }
            }
        } finally {
            zip.delete();
        }

        Iterator<File> bundles = folder.isDirectory() ? FileUtils.iterateFiles(folder,
                new NameFileFilter(expectedBundleFileName), TrueFileFilter.INSTANCE) : null;
        if (bundles == null || !bundles.hasNext()) {
            FileUtils.deleteDirectory(folder);
            // Throws IOException here, where CodePush throws CodePushInvalidUpdateException for a
            // package that lacks the bundle.
            throw new IOException("The update package holds no " + expectedBundleFileName);
        }
        CodePushUtils.setJSONValueForKey(updatePackage, BUNDLE_PATH_KEY,
                folder.toURI().relativize(bundles.next().toURI()).getPath());
        writeJson(new File(folder, PACKAGE_FILE), updatePackage);
    }

    /**
     * Makes a downloaded package the current one. The package it replaces is kept as the previous
     * one (whose folder is then removed). The app always passes false for removePendingUpdate.
     */
    public void installPackage(JSONObject updatePackage, boolean removePendingUpdate) {
        String hash = updatePackage.optString("packageHash");
        File statusFile = new File(mRoot, STATUS_FILE);
        JSONObject status = readJson(statusFile);
        String current = status.optString(CURRENT_PACKAGE_KEY, null);
        if (hash.equals(current)) return;
        String previous = status.optString(PREVIOUS_PACKAGE_KEY, null);
        if (previous != null && !previous.equals(hash)) FileUtils.deleteQuietly(new File(mRoot, previous));
        CodePushUtils.setJSONValueForKey(status, PREVIOUS_PACKAGE_KEY, current);
        CodePushUtils.setJSONValueForKey(status, CURRENT_PACKAGE_KEY, hash);
        writeJson(statusFile, status);
    }

    /** Removes every package and the status file. */
    public void clearUpdates() {
        FileUtils.deleteQuietly(mRoot);
    }

    private static JSONObject readJson(File file) {
        if (!file.exists()) return new JSONObject();
        try {
            return new JSONObject(FileUtils.readFileToString(file, "UTF-8"));
        } catch (IOException | JSONException e) {
            throw new CodePushUnknownException("Unable to read " + file, e);
        }
    }

    private static void writeJson(File file, JSONObject json) {
        try {
            FileUtils.writeStringToFile(file, json.toString(), "UTF-8");
        } catch (IOException e) {
            throw new CodePushUnknownException("Unable to write " + file, e);
        }
    }
}
