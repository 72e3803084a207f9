/*
 * Mutable download state: per-thread records, file size and info, JSON properties, completion
 * flag.
 */
package com.tortarix.app.util.download;

import java.util.ArrayList;
import java.util.List;

public class DownloaderWrapper {
    List<DownloaderEntity.ThreadInfo> threadInfoList = new ArrayList<>();
    long fileSize = 0;
    public DownloaderEntity.FileInfo fileInfo = null;

    String jsonProperties = "";
    public boolean isCompleted = false;
}
