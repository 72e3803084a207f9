/*
 * Two plain data holders that DownloaderManager serializes with Gson inside a DownloaderWrapper.
 * Their public fields are the saved form of a download.
 */
package com.tortarix.app.util.download;

/**
 * The records of one download: what to fetch and where it goes (FileInfo), and how far each
 * download thread has got (ThreadInfo). Both are kept with the DownloaderWrapper between runs.
 */
public class DownloaderEntity {

    public static class FileInfo {
        public String url;
        /**
         * The file's name inside dictionary; DownloaderManager fills it from the url when empty.
         */
        public String fileName;
        /**
         * The folder of the app's external files that holds the file.
         */
        public String dictionary;

        public FileInfo(String url, String fileName, String dictionary) {
            this.url = url;
            this.fileName = fileName;
            this.dictionary = dictionary;
        }
    }

    /**
     * The byte range [start, end] one thread fetches (end -1 while the size is unknown) and the
     * number of bytes of it already written.
     */
    public static class ThreadInfo {
        public int threadId;
        public long start;
        public long end;
        /**
         * Counted from start: with start 0 and finished 4096, the next request asks for bytes 4096
         * onward.
         */
        public long finished;

        /**
         * A new download gets ThreadInfo(0, 0, -1); DownloaderManager fills end once the length is
         * known.
         */
        public ThreadInfo(int threadId, long start, long end) {
            this.threadId = threadId;
            this.start = start;
            this.end = end;
        }
    }
}
