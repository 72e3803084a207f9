/*
 * Copies the content at url into file with commons-io and hands back that same file once the copy
 * completes.
 */
package com.tortarix.base.util;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * One blocking download of url into file, run through an executor; returns the written file.
 */
public class Downloader implements Callable<File> {
    private URL url;
    private File file;

    /**
     * Must be called before call. The fields stay set afterwards, so reusing an instance repeats
     * the last download.
     */
    public void setUrlAndFile(URL url, File file) {
        this.url = url;
        this.file = file;
    }

    @Override
    public File call() throws IOException {
        FileUtils.copyURLToFile(url, file);
        return file;
    }
}
