/*
 * Drives the in-app update flow for one activity. It shows an update dialog for a server-supplied
 * AppUpgradeInfo, downloads the package through the shared DownloaderManager, and mirrors progress
 * in both the dialog button and a low-priority notification. doUpgrade must run first, because it
 * creates upgradeDialog and fileInfo, which download and every IDownloader callback use. The
 * helper registers itself as the download listener, so onProgress, onComplete and onFail rewrite
 * the button text and click action as the download advances. On completion, both the button and
 * the notification launch the system installer through a FileProvider URI.
 */
package com.tortarix.app.buz.upgrade.helper;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.tortarix.app.buz.upgrade.model.AppUpgradeInfo;
import com.tortarix.app.buz.upgrade.view.UpgradeDialog;
import com.tortarix.app.util.NetworkUtil;
import com.tortarix.app.util.download.DownloaderEntity;
import com.tortarix.app.util.download.DownloaderManager;
import com.tortarix.app.util.download.DownloaderWrapper;
import com.tortarix.app.util.download.IDownloader;
import com.tortarix.app.util.download.StorageUtils;
import com.pushsdk.R;

import java.io.File;

public class UpgradeHelper implements IDownloader {

    private static final String TAG = "VART_download";

    /**
     * Used both when creating the channel and when building notifications, so the two uses must
     * keep the same id.
     */
    private static final String channelId = "nebula_downloader";
    private static final String channelName = "apk下载";

    /**
     * Folder passed as the dictionary of fileInfo; installApkIntent reads it back from the wrapper
     * to find the downloaded file.
     */
    private static final String DICT = "apk";

    AppCompatActivity activity;

    public String buttonText;

    /**
     * Created by doUpgrade; every download callback dereferences it, so doUpgrade must run before
     * any download starts.
     */
    public UpgradeDialog upgradeDialog = null;

    NotificationCompat.Builder notificationBuilder = null;
    NotificationManagerCompat notificationManagerCompat = null;
    /**
     * Set in doUpgrade and reused by download on every retry and by pause in onComplete.
     */
    DownloaderEntity.FileInfo fileInfo;

    public static final String BUTTON_TEXT_WIFI = "无需流量，立即更新";
    public static final String BUTTON_TEXT_CELLULAR = "立即更新(%s)";
    public static final String BUTTON_TEXT_COMPLETED = "下载完成，立即安装";
    public static final String BUTTON_TEXT_FAIL = "下载失败了，再试试？";

    public UpgradeHelper(AppCompatActivity activity){
        this.activity = activity;
        initNotify();
    }

    void initNotify(){
        // Android 8 and later show a notification only on a channel of the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed by the platform, so constructing
            // several helpers does not fail.
            android.app.NotificationManager manager = (android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, android.app.NotificationManager.IMPORTANCE_LOW));
        }
        notificationBuilder = new NotificationCompat.Builder(activity, channelId);
        notificationBuilder.setContentTitle(activity.getResources().getString(R.string.app_name));
        notificationBuilder.setContentText("正在下载最新版本apk...");
        notificationBuilder.setSmallIcon(com.tortarix.nebula.R.mipmap.ic_launcher);
        // Low priority on a low-importance channel keeps the frequent progress updates silent.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        notificationManagerCompat = NotificationManagerCompat.from(activity);
    }

    public void doUpgrade(AppUpgradeInfo appUpgradeInfo){
        Log.d(TAG,"do upgrade");
        // May return null; a wrapper already marked completed lets the dialog offer installation
        // at once instead of downloading again.
        final DownloaderWrapper wrapper = DownloaderManager.getInstance().loadDownloadWrapper(activity,appUpgradeInfo.downloadUrl);
        String buttonText = "";
        if(wrapper!=null&&wrapper.isCompleted){
            buttonText = BUTTON_TEXT_COMPLETED;
        }else if(NetworkUtil.isCellular(activity)){
            // Integer division truncates, e.g. a fileSize of 25,600,000 gives 25,600,000/1000/1000
            // = 25 and the label shows 25M.
            buttonText = String.format(BUTTON_TEXT_CELLULAR,(appUpgradeInfo.fileSize/1000/1000)+"M");
        }else {
            buttonText = BUTTON_TEXT_WIFI;
        }

        upgradeDialog = new UpgradeDialog.Builder()
                .version(appUpgradeInfo.appVersion)
                .buttonText(buttonText)
                .canCancel(appUpgradeInfo.forced!=1)
                .upgradeLogs(appUpgradeInfo.versionLog)
                .onButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // wrapper was captured when the dialog was built; later clicks are
                         // redirected when onComplete or onFail replace this listener.
                         if(wrapper!=null&&wrapper.isCompleted){
                             onComplete(wrapper);
                         }else{
                             download(activity);
                         }
                    }
                })
                .build();

        // Must be set before the button can be clicked, since download hands it to addTask.
        fileInfo = new DownloaderEntity.FileInfo(appUpgradeInfo.downloadUrl,"",DICT);
        upgradeDialog.show(activity.getSupportFragmentManager(),"upgrade");
    }

    public void download(Activity activity){
        upgradeDialog.setButtonText("开始下载");
        // Blocks repeated taps from queuing more tasks; onComplete and onFail enable the button
        // again.
        upgradeDialog.enableButton(false);
        // Passing this makes the callbacks below receive this task's events.
        DownloaderManager.getInstance().addTask(activity,fileInfo,this,0L);
    }

    @Override
    public void onComplete(final DownloaderWrapper downloaderWrapper) {
        Log.d(TAG,"on complete in thread "+Thread.currentThread().getName());
        upgradeDialog.enableButton(true);
        upgradeDialog.setButtonText(BUTTON_TEXT_COMPLETED);

        // Filling the bar to 100 of 100 turns the progress notification, reposted under the same
        // id 10001, into a finished state.
        notificationBuilder.setProgress(100, 100, false).setContentText("下载完成");

        Log.d(TAG,"download complete");
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT refreshes an earlier one with request code 1.
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 1, installApkIntent(downloaderWrapper), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(contentIntent);
        notificationManagerCompat.notify(10001, notificationBuilder.build());

        DownloaderManager.getInstance().pause(activity,fileInfo);
        // From now on the button starts the installer instead of downloading.
        upgradeDialog.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"install it");
                activity.startActivity(installApkIntent(downloaderWrapper));
            }
        });

    }

    @Override
    public void onProgress(float progress) {
        // progress is treated as a fraction and truncated, e.g. 0.378 becomes 37%.
        upgradeDialog.setButtonText("下载中("+((int)(progress*100))+"%)");
        notificationBuilder.setProgress(100,(int)(progress*100), false);
        // Same id as in onComplete, so each update replaces one notification rather than stacking
        // new ones.
        notificationManagerCompat.notify(10001, notificationBuilder.build());
    }

    @Override
    public void onFail(DownloaderWrapper downloaderWrapper) {
        Log.d(TAG,"on onFail");
        upgradeDialog.enableButton(true);
        upgradeDialog.setButtonText(BUTTON_TEXT_FAIL);
        // Retry re-enters download with the same fileInfo.
        upgradeDialog.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(activity);
            }
        });
    }

    @Override
    public void onStart(DownloaderWrapper downloaderWrapper) {
        Log.d(TAG,"on onStart in thread"+Thread.currentThread().getName());
    }

    private Intent installApkIntent(DownloaderWrapper downloaderWrapper){
        File installapk = StorageUtils.createFile(activity, downloaderWrapper.fileInfo.dictionary, downloaderWrapper.fileInfo.fileName, false);
        Log.d(TAG,"dictionary:"+downloaderWrapper.fileInfo.dictionary);
        Log.d(TAG,"file name:"+downloaderWrapper.fileInfo.fileName);
        Log.d(TAG,(installapk==null)+"");
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under one of its configured paths, or getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", installapk);
        Log.d(TAG,""+fileUri.toString());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because this intent is also fired from the notification's
        // PendingIntent, outside an activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Grants the installer temporary read access to the content URI; without it the installer
        // cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
