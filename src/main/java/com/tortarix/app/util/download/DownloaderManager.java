/*
 * A single shared manager runs each download as a Task on a thread pool, with one request per
 * download that writes into the target file from the saved offset. addTask resumes any saved
 * DownloaderWrapper for the url or starts a fresh one. The Task saves the wrapper to shared
 * preferences whenever it stops, completes or fails, then calls finish to free the url. pause only
 * sets the cancelled flag; the loop sees it, saves progress and ends with no callback. Listener
 * calls are posted to the main looper in the order the task makes them.
 */
package com.tortarix.app.util.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Resumable downloads: each download's state (a DownloaderWrapper) is kept in shared preferences
 * under its url, so a paused or failed download goes on from the bytes already written. The
 * IDownloader of a task is called back on the main thread.
 */
public class DownloaderManager {
    static final String PREFERENCES_NAME = "downloader_manager";

    private static DownloaderManager instance;

    /**
     * One client for all downloads: 15 s to connect, 30 s between reads before a request fails.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * A cached pool gives each added task its own thread, so downloads of different urls run side
     * by side.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * The running tasks by url; pause marks a task cancelled and removes it.
     */
    private final Map<String, Task> tasks = new HashMap<>();

    public static synchronized DownloaderManager getInstance() {
        if (instance == null) {
            instance = new DownloaderManager();
        }
        return instance;
    }

    /**
     * The saved state of the download of url, or null when there is none or its file is gone.
     */
    public synchronized DownloaderWrapper loadDownloadWrapper(Context context, String url) {
        if (url == null) {
            return null;
        }
        // The url is the preferences key; the value is the wrapper as Gson JSON.
        String json = preferences(context).getString(url, null);
        if (json == null) {
            return null;
        }
        DownloaderWrapper wrapper = gson.fromJson(json, DownloaderWrapper.class);
        if (wrapper == null || wrapper.fileInfo == null) {
            return null;
        }
        // A saved state whose file was deleted is dropped, so the download starts over.
        File file = new File(folder(context, wrapper.fileInfo.dictionary), wrapper.fileInfo.fileName);
        return file.exists() ? wrapper : null;
    }

    /**
     * Starts (after delay milliseconds) or resumes the download of fileInfo.url; a download of the
     * same url that is already running is left alone.
     */
    public synchronized void addTask(Context context, DownloaderEntity.FileInfo fileInfo, IDownloader listener, long delay) {
        // A second add for a running url is ignored, listener included.
        if (tasks.containsKey(fileInfo.url)) {
            return;
        }
        if (fileInfo.fileName == null || fileInfo.fileName.isEmpty()) {
            // Filled in place, so the caller's FileInfo also gets the derived name.
            fileInfo.fileName = fileNameOf(fileInfo.url);
        }
        Context appContext = context.getApplicationContext();
        DownloaderWrapper wrapper = loadDownloadWrapper(appContext, fileInfo.url);
        // A saved state is reused only when it is unfinished and names the same file; otherwise
        // the download restarts from byte 0.
        if (wrapper == null || wrapper.isCompleted || !fileInfo.fileName.equals(wrapper.fileInfo.fileName)) {
            wrapper = new DownloaderWrapper();
            wrapper.fileInfo = fileInfo;
            wrapper.threadInfoList.add(new DownloaderEntity.ThreadInfo(0, 0, -1));
        }
        Task task = new Task(appContext, wrapper, listener, delay);
        tasks.put(fileInfo.url, task);
        executor.execute(task);
    }

    /**
     * Stops the running download of fileInfo.url; its state stays saved for a later addTask.
     */
    public synchronized void pause(Context context, DownloaderEntity.FileInfo fileInfo) {
        // Removed at once, so an addTask right after creates a new task even while the old thread
        // is still winding down.
        Task task = tasks.remove(fileInfo.url);
        if (task != null) {
            task.cancelled = true;
        }
    }

    private synchronized void finish(Task task) {
        // Removes the entry only if it still points at this task, so an old task finishing after a
        // pause and a re-add never drops the new one.
        if (tasks.get(task.wrapper.fileInfo.url) == task) {
            tasks.remove(task.wrapper.fileInfo.url);
        }
    }

    private synchronized void save(Context context, DownloaderWrapper wrapper) {
        // commit writes synchronously, so the state is on disk before finish and the callbacks.
        preferences(context).edit().putString(wrapper.fileInfo.url, gson.toJson(wrapper)).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static File folder(Context context, String dir) {
        File folder = context.getExternalFilesDir(dir);
        return folder != null ? folder : new File(context.getFilesDir(), dir);
    }

    /**
     * The last path segment of url, e.g. "nebula.apk" for "https://host/files/nebula.apk?v=2".
     */
    static String fileNameOf(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null || segment.isEmpty() ? "download" : segment;
    }

    private class Task implements Runnable {
        final Context context;
        final DownloaderWrapper wrapper;
        final IDownloader listener;
        final long delay;
        /**
         * volatile so the worker sees a pause set from another thread at its next loop check.
         */
        volatile boolean cancelled = false;

        Task(Context context, DownloaderWrapper wrapper, IDownloader listener, long delay) {
            this.context = context;
            this.wrapper = wrapper;
            this.listener = listener;
            this.delay = delay;
        }

        @Override
        public void run() {
            try {
                if (delay > 0) {
                    Thread.sleep(delay);
                }
                // Posted before any network work, so onStart always precedes onProgress.
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(wrapper);
                    }
                });
                download();
                // A paused task has already saved inside download, and pause removed it from
                // tasks, so it just stops.
                if (cancelled) {
                    return;
                }
                // Marked complete and saved before finish, so a later addTask of this url starts
                // afresh.
                wrapper.isCompleted = true;
                save(context, wrapper);
                finish(this);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(wrapper);
                    }
                });
            } catch (Exception e) {
                // Saves the bytes reached so far so the next addTask resumes; onFail is skipped
                // when the failure followed a pause.
                save(context, wrapper);
                finish(this);
                if (!cancelled) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(wrapper);
                        }
                    });
                }
            }
        }

        private void download() throws IOException {
            DownloaderEntity.ThreadInfo threadInfo = wrapper.threadInfoList.get(0);
            File file = StorageUtils.createFile(context, wrapper.fileInfo.dictionary, wrapper.fileInfo.fileName, threadInfo.finished == 0);
            if (file == null) {
                throw new IOException("无法创建文件 " + wrapper.fileInfo.fileName);
            }
            // With start 0 and 4096 bytes finished the request sends "bytes=4096-"; a fresh
            // download sends no Range header.
            long offset = threadInfo.start + threadInfo.finished;
            Request.Builder builder = new Request.Builder().url(wrapper.fileInfo.url);
            if (offset > 0) {
                builder.header("Range", "bytes=" + offset + "-");
            }
            Response response = client.newCall(builder.build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("下载失败: " + response);
                }
                // A server that ignores the range sends the whole file again.
                if (response.code() != 206) {
                    // Resetting finished makes progress and the next resume count from the whole
                    // new body.
                    offset = 0;
                    threadInfo.finished = 0;
                }
                ResponseBody body = response.body();
                // contentLength is -1 when no length is sent, leaving fileSize as saved. With
                // offset 4096 and 10000 bytes left, fileSize is 14096 and end is 14095.
                long length = body.contentLength();
                if (length >= 0) {
                    wrapper.fileSize = offset + length;
                    threadInfo.end = wrapper.fileSize - 1;
                }
                RandomAccessFile out = new RandomAccessFile(file, "rw");
                InputStream in = body.byteStream();
                try {
                    // Truncating to offset drops bytes past the recorded progress, or all old
                    // content when the server restarted at 0.
                    out.setLength(offset);
                    out.seek(offset);
                    byte[] buffer = new byte[8192];
                    int lastPercent = -1;
                    int n;
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        threadInfo.finished += n;
                        if (wrapper.fileSize > 0) {
                            final float progress = (float) (threadInfo.start + threadInfo.finished) / wrapper.fileSize;
                            int percent = (int) (progress * 100);
                            // Posts only when the whole percent changes: 7048 of 14096 bytes gives
                            // 0.5, percent 50.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }
                if (cancelled) {
                    // run returns without saving after a pause, so progress is saved here.
                    save(context, wrapper);
                } else if (wrapper.fileSize <= 0) {
                    // With no length ever reported, the size becomes the bytes written.
                    wrapper.fileSize = threadInfo.finished;
                }
            } finally {
                response.close();
            }
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }
    }
}
