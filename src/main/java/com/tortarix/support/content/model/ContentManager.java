/*
 * Resolves content by its URID and serves it to web views. A lookup first reads the local greenDAO
 * table. When no row exists, it fetches the record from the remote API and stores it as pending
 * download. It then passes any inaccessible content to the DownloadManager and turns its progress
 * into ContentLoadResult values. Database work runs on a single-thread SQL scheduler and waits on
 * the contentDao subject, which emits only once initializeDatabase has opened the database, so
 * earlier queries simply wait. Web view requests for content URLs are answered from stored files
 * when the content is accessible, and otherwise trigger a background prefetch.
 */
package com.tortarix.support.content.model;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.tortarix.service.command.CommandClient;
import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.content.api.ContentApi;
import com.tortarix.support.content.model.download.ContentDownloadStatus;
import com.tortarix.support.content.model.download.DownloadManager;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.tortarix.support.web.model.XTortarixResourceClient;
import com.tortarix.support.web.view.XTortarixWebView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import org.xwalk.core.XWalkWebResourceResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 管理Content内容
 * 1. 从远端读取关于content的信息
 * 2. 在本地检查是否已经下载Content
 * 3. 如果本地没有Content，从远端下载
 * 4. 提供获取状态的方法
 * 5. 提供下载的Progress
 */
public class ContentManager {

    public static String CONTENT_PATH = "content";

    private DaoMaster.DevOpenHelper contentDbHelper;

    private DaoMaster daoMaster;

    private DaoSession daoSession;

    // 数据库初始化完成后通过这个对象来获取contentDao
    private BehaviorSubject<ContentDao> contentDao;

    /**
     * Backed by a single thread, so all reads and writes scheduled here run one at a time, in the
     * order they were submitted.
     */
    private Scheduler sqlScheduler;

    private Context context;

    private ContentSaver contentSaver;

    private ContentApi contentApi;

    private Retrofit contentApiCreator;

    /**
     * Backed by a four-thread pool and used for the remote lookups started by queryContentByUrid.
     */
    private Scheduler contentIOScheduler;

    private DownloadManager downloadManager;

    private OkHttpClient contentDownloader;

    private Scheduler processScheduler;

    private ContentCreateService contentCreateService;

    private ContentStorageManager contentStorageManager;

    private CommandClient commandClient;

    public ContentManager(Context context, CommandClient commandClient) {
        this.context = context;
        this.commandClient = commandClient;
        // One client serves the Retrofit API below. It logs request and response headers and gives
        // up connecting after 5 seconds.
        contentDownloader = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        contentApiCreator = new Retrofit.Builder()
                .baseUrl(Hosts.url("https://content.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(contentDownloader)
                .build();

        // Created before the saver and the lookups so they can subscribe to it. As a
        // BehaviorSubject it replays the DAO to anyone who subscribes after initialization has
        // finished.
        contentDao = BehaviorSubject.create();
        // The false argument makes these threads non-daemon threads.
        ScheduledExecutorService sqlExecutor = Executors.newScheduledThreadPool(1, Util.threadFactory("SqlExecutor", false));
        ScheduledExecutorService processExecutor = Executors.newScheduledThreadPool(1, Util.threadFactory("ProcessExecutor", false));
        ScheduledExecutorService ioExecutor = Executors.newScheduledThreadPool(4, Util.threadFactory("ContentIO", false));
        contentIOScheduler = Schedulers.from(ioExecutor);
        sqlScheduler = Schedulers.from(sqlExecutor);
        processScheduler = Schedulers.from(processExecutor);
        contentApi = contentApiCreator.create(ContentApi.class);
        contentSaver = new ContentSaver(sqlScheduler, contentDao);
        contentStorageManager = new ContentStorageManager(this.context);
        // Storage and saver must exist before the download manager and create service, which
        // receive them here.
        downloadManager = new DownloadManager(contentStorageManager, processScheduler, contentSaver);
        contentCreateService = new ContentCreateService(contentStorageManager, contentSaver, commandClient);
        // Called last because it schedules work on sqlScheduler and uses context, both set above.
        // It returns at once, and the database opens later on the SQL thread.
        initializeDatabase();
    }

    /**
     * Opens the contents database off the caller's thread. If opening throws, the exception is
     * only printed and the subject never emits, so every query waiting on contentDao stays
     * pending.
     */
    protected void initializeDatabase() {
        Observable.just(context)
                .subscribeOn(sqlScheduler)
                .subscribeOn(sqlScheduler)
                .subscribe(new Action1<Context>() {
                    @Override
                    public void call(Context context) {
                        Logger.i("初始化Content数据库");
                        try {
                            contentDbHelper = new DaoMaster.DevOpenHelper(context, "contents");
                            daoMaster = new DaoMaster(contentDbHelper.getWritableDb());
                            daoSession = daoMaster.newSession();
                            ContentDao contentDao = daoSession.getContentDao();
                            // Publishing the DAO releases every query that has been waiting on the
                            // subject.
                            ContentManager.this.contentDao.onNext(contentDao);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 根据URID查询内容
     */
    public Observable<ContentLoadResult> queryContentByUrid(final String urid) {

        // The local lookup runs first, and the remote path runs only when no row has this URID.
        // Example: an unknown URID gives LOCAL_CONTENT_NOT_FOUND; loadRemoteContent then stores
        // the fetched record, and queryContentStatus starts its download and reports progress.
        return queryLocalContentByUrid(urid)
                .subscribeOn(contentIOScheduler)
                .flatMap(new Func1<ContentLoadResult, Observable<ContentLoadResult>>() {
                    @Override
                    public Observable<ContentLoadResult> call(ContentLoadResult contentLoadResult) {
                        if (contentLoadResult.content != null) {
                            //　本地已有内容，检查其下载状态
                            return queryContentStatus(contentLoadResult.content);
                        } else {
                            //　从这里可以知道，如果本地没有找到内容，那么就从远端获取
                            return loadRemoteContent(urid)
                                    .subscribeOn(contentIOScheduler)
                                    .observeOn(Schedulers.immediate())
                                    .flatMap(new Func1<ContentLoadResult, Observable<ContentLoadResult>>() {
                                        @Override
                                        public Observable<ContentLoadResult> call(ContentLoadResult contentLoadResult) {
                                            if (contentLoadResult.content != null) {
                                                return queryContentStatus(contentLoadResult.content);
                                            } else {
                                                // Both remote outcomes without content arrive here:
                                                // a missing body and a failed fetch.
                                                contentLoadResult.setContentLoadStatus(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_NOT_FOUND);
                                                return Observable.just(contentLoadResult);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    // 预读一次
    public void prepare(String urid) {
        // Fire-and-forget lookup that discards results and errors. It is useful only for its side
        // effects: storing a remote record and queuing its download.
        queryContentByUrid(urid)
                .subscribe(new Subscriber<ContentLoadResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ContentLoadResult contentLoadResult) {

                    }
                });
    }

    /**
     * 在本地数据库中查询内容
     */
    public Observable<ContentLoadResult> queryLocalContentByUrid(final String urid) {
        // limit(1) takes the DAO once it exists and then completes, so each call runs exactly one
        // query. Only the first matching row is used.
        return contentDao.limit(1)
                .flatMap(new Func1<ContentDao, Observable<ContentLoadResult>>() {
                    @Override
                    public Observable<ContentLoadResult> call(ContentDao contentDao) {
                        List<Content> contentList = contentDao.queryBuilder().where(ContentDao.Properties.Urid.eq(urid))
                                .limit(1).list();
                        if (contentList.size() == 0) {
                            return Observable.just(new ContentLoadResult(ContentLoadResult.ContentLoadStatus.LOCAL_CONTENT_NOT_FOUND));
                        } else {
                            Content content = contentList.get(0);
                            return Observable.just(new ContentLoadResult(ContentLoadResult.ContentLoadStatus.LOCAL_CONTENT_LOADED, content));
                        }
                    }
                }).subscribeOn(sqlScheduler);
    }

    /**
     * 检查内容状态，主要是检查内容的下载状态
     */
    public Observable<ContentLoadResult> queryContentStatus(final Content content) {

        // Accessible content needs no download and is reported as finished at once.
        if (content.isAccessible()) {
            return Observable.just(new ContentLoadResult(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_DOWNLOAD_SUCCESS, content));
        } else {
            // 如果不是成功的，就需要提交下载器
            return downloadManager.enqueueContentDownload(content)
                    .flatMap(new Func1<ContentDownloadStatus, Observable<ContentLoadResult>>() {
                        @Override
                        public Observable<ContentLoadResult> call(ContentDownloadStatus contentDownloadStatus) {
                            // Each download status emitted becomes one result, so subscribers see
                            // a stream of DOWNLOADING results followed by a success or failure.
                            if (contentDownloadStatus.isFinished()) {
                                // 下载结束
                                if (contentDownloadStatus.isSuccess()) {
                                    // 下载成功
                                    return Observable.just(new ContentLoadResult(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_DOWNLOAD_SUCCESS, content));
                                } else {
                                    // 下载失败
                                    return Observable.just(new ContentLoadResult(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_DOWNLOAD_FAILED,
                                            new ContentExecuteException(ContentExecuteException.CONTENT_DOWNLOAD_FAILED, "content 下载失败")));
                                }
                            } else {
                                // 继续下载
                                ContentLoadResult contentLoadResult = new ContentLoadResult(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_DOWNLOADING, content);
                                // The percentage is truncated to a whole number: 1,000 of 3,000
                                // bytes read gives 100000 / 3000, which becomes 33.
                                contentLoadResult.setPercent((int) (contentDownloadStatus.getTotalBytesRead() * 100 / contentDownloadStatus.getTotalBytes()));
                                return Observable.just(contentLoadResult);
                            }
                        }
                    });
        }


    }

    /**
     * 远端读取加载Content内容
     */
    public Observable<ContentLoadResult> loadRemoteContent(final String urid) {
        // The remote call runs synchronously on whichever thread subscribes, so callers pick the
        // thread with subscribeOn, as queryContentByUrid does.
        return Observable.create(new Observable.OnSubscribe<ContentLoadResult>() {
            @Override
            public void call(final Subscriber<? super ContentLoadResult> subscriber) {
                Call<Content> call = contentApi.syncLoadContentByURID(urid);
                try {
                    Response<Content> response = call.execute();
                    Content newContent = response.body();
                    // A missing body is reported as not found. The return still runs the finally
                    // block, so the stream completes.
                    if (newContent == null) {
                        subscriber.onNext(new ContentLoadResult(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_NOT_FOUND));
                        return;
                    }
                    // 更改状态
                    newContent.setStatus(Content.ContentStatus.DownloadPending.ordinal());
                    // The status was set to DownloadPending just above, so the row saved below
                    // records that a download is still to be done.
                    subscriber.onNext(new ContentLoadResult(ContentLoadResult.ContentLoadStatus.LOCAL_CONTENT_LOADED, newContent));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network failures are emitted as a normal result that carries the exception
                    // rather than as onError, so the flatMaps downstream receive a value.
                    ContentExecuteException ex = new ContentExecuteException(ContentExecuteException.CONTENT_REMOTE_FETCH_ERROR, e.getMessage());
                    subscriber.onNext(new ContentLoadResult(ContentLoadResult.ContentLoadStatus.REMOTE_CONTENT_NOT_FOUND, ex));
                } finally {
                    subscriber.onCompleted();
                }

            }
        })
                .map(new Func1<ContentLoadResult, ContentLoadResult>() {
                    @Override
                    public ContentLoadResult call(ContentLoadResult contentLoadResult) {
                        if (contentLoadResult.content != null) {
                            // Saving blocks this thread for up to one second before the result
                            // moves downstream.
                            syncSaveContentToDatabase(contentLoadResult.content);
                        }
                        return contentLoadResult;
                    }
                });
    }

    // 阻断保存ｃｏｎｔｅｎｔ方法
    public void syncSaveContentToDatabase(Content content) {
        // The latch is released when the save completes. After one second the wait gives up, and
        // the method returns either way.
        final CountDownLatch isDone = new CountDownLatch(1);
        // retry(1) resubscribes once if the first attempt fails, which runs insertOrReplace a
        // second time.
        saveContentToDatabase(content)
                .retry(1)
                .subscribe(new Subscriber<Content>() {
                    @Override
                    public void onCompleted() {
                        isDone.countDown();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Content content) {

                    }
                });

        try {
            // The boolean returned by await is ignored, so callers cannot tell a finished save
            // from a timeout.
            isDone.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存Ｃｏｎｔｅｎｔ到数据库
     */
    public Observable<Content> saveContentToDatabase(final Content content) {
        // insertOrReplace overwrites a row with the same key, so saving a record again updates it
        // rather than duplicating it. Subscription and delivery both happen on the SQL thread, so
        // this write is ordered with other database work.
        return contentDao.limit(1).flatMap(new Func1<ContentDao, Observable<Content>>() {
            @Override
            public Observable<Content> call(final ContentDao realContentDao) {
                return Observable.create(new Observable.OnSubscribe<Content>() {
                    @Override
                    public void call(Subscriber<? super Content> subscriber) {
                        Logger.i("save or update content: %s", content.getUrid());
                        try {
                            realContentDao.insertOrReplace(content);
                            subscriber.onNext(content);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            Logger.e(e, "保存content失败: %s", content.getUrid());
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        }).subscribeOn(sqlScheduler)
                .observeOn(sqlScheduler);
    }

    /**
     * 读取Ｃｏｎｔｅｎｔ的下载状态
     */
    public Observable<List<ContentState>> loadContentStatus(final List<String> urid) {
        // Emits one list per call, because the final limit(1) stops after the first DAO emission.
        // URIDs with no stored row are left out, so the list can be shorter than the input.
        return contentDao.subscribeOn(sqlScheduler)
                .map(new Func1<ContentDao, List<ContentState>>() {
                    @Override
                    public List<ContentState> call(ContentDao dao) {
                        List<Content> contents = dao
                                .queryBuilder()
                                .where(ContentDao.Properties.Urid.in(urid))
                                .build()
                                .list();

                        List<ContentState> contentStates = new ArrayList<ContentState>(contents.size());

                        for (Content content : contents) {
                            // Accessible content reports state 1 at 100 percent. Anything else
                            // reports state 0 with the download manager's current percentage for
                            // that URID.
                            if (content.isAccessible()) {
                                contentStates.add(new ContentState(1, 100, content.getUrid()));
                            } else {
                                contentStates.add(new ContentState(0, downloadManager.readDownloadPercent(content.getUrid()), content.getUrid()));
                            }
                        }

                        return contentStates;
                    }
                })
                .limit(1);
    }

    public ContentCreateService getContentCreateService() {
        return contentCreateService;
    }

    public ContentStorageManager getContentStorageManager() {
        return contentStorageManager;
    }

    /**
     * Adapts the WebResourceResponse from shouldInterceptRequest for the XWalk view, keeping its
     * MIME type, encoding and stream. A null result stays null.
     */
    public XWalkWebResourceResponse shouldXInterceptRequest(XTortarixWebView view, Uri url, XTortarixResourceClient client) {
        WebResourceResponse response = shouldInterceptRequest(url);
        return response == null ? null : client.createXWalkWebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
    }

    /**
     * Blocks the calling thread for at most one second while the local table is queried. It
     * returns null when the URL is not a content URL, has no URID, the lookup times out, the
     * content is not accessible, or its file is missing.
     */
    public WebResourceResponse shouldInterceptRequest(Uri url) {
        if (ContentHelper.isContentURL(url)) {
            final CountDownLatch isDone = new CountDownLatch(1);
            // Carries the match out of the callback. The latch makes the added element visible to
            // this thread once await returns.
            final List<Content> findedContent = new ArrayList<Content>(1);

            final String urid = ContentHelper.readURID(url.toString());
            if (urid != null) {
                queryLocalContentByUrid(urid)
                        .subscribe(new Action1<ContentLoadResult>() {
                            @Override
                            public void call(ContentLoadResult result) {
                                if (result.content != null) {
                                    if (result.content.isAccessible()) {
                                        findedContent.add(result.content);
                                    }
                                } else {
                                    // An unknown URID starts a background fetch and download, but
                                    // this request still gets null.
                                    prepare(urid);
                                }
                                isDone.countDown();
                            }
                        });
                try {
                    // On timeout the lookup result is dropped and null is returned.
                    if (isDone.await(1, TimeUnit.SECONDS)) {
                        if (findedContent.size() > 0) {
                            Content content = findedContent.get(0);
                            File file = contentStorageManager.getFile(content.getPath());
                            if (file != null && file.exists()) {
                                try {
                                    // The MIME type comes from the file extension; the stream is
                                    // handed to the response, which reads it later.
                                    return new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(content.getPath())), "utf-8", new FileInputStream(file));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
