/*
 * Keeps a single upload notification in step with a stream of UploadStatusResult values. The
 * constructor creates a low-importance channel on Android 8 and later, prepares one shared
 * builder, and subscribes to the stream on the main thread. A positive count rewrites the
 * builder's title and text and posts it under UploadNotificationCode; any other count cancels that
 * same id. Because every post and cancel uses one id, updates replace each other instead of
 * stacking. isApplicationRunning is a separate check that compares a running package or process
 * name with a fixed package string.
 */
package com.tortarix.support.content.model.upload;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tortarix.nebula.R;
import com.tortarix.support.content.model.upload.command.UploadStatusResult;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UploadNotificationManager {
    /**
     * Created once and reused for every update, so the icon and channel set in the constructor
     * carry over and only title, text and the ongoing flag change per post.
     */
    private final NotificationCompat.Builder builder;
    private final NotificationManager notificationManager;
    private Context context;

    /**
     * Shared id for notify and cancel; posting again with it replaces the current notification,
     * and cancelling it removes it.
     */
    public static int UploadNotificationCode = 30585;
    private static final String UploadChannelId = "content_upload";

    public UploadNotificationManager(Context context, Observable<UploadStatusResult> currentUplaodStatusResult) {
        this.context = context;
        notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later show a notification only on a channel of the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(UploadChannelId, "内容上传", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, UploadChannelId);

        // Empty until the first positive count arrives; updateNotification overwrites both before
        // anything is posted.
        builder.setContentTitle("");
        builder.setContentText("");
        builder.setSmallIcon(R.mipmap.ic_file_upload_black_24dp);

        // Observing on the main thread keeps every mutation of the shared builder on one thread,
        // whatever thread the stream emits on.
        currentUplaodStatusResult
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadStatusResult>() {
                    @Override
                    public void call(UploadStatusResult uploadStatusResult) {
                        // Example: a count of 3 posts text containing 3; a count of 0 cancels the
                        // notification.
                        if (uploadStatusResult.getCount() > 0) {
                            updateNotification(uploadStatusResult);
                        } else {
                            closeNotification();
                        }
                    }
                });
    }

    private void closeNotification() {
        notificationManager.cancel(UploadNotificationCode);
    }

    private void updateNotification(UploadStatusResult uploadStatusResult) {
        final String app_name = context.getResources().getString(com.pushsdk.R.string.app_name);
        final String title = String.format(
                Locale.CHINESE,
                "%s 正在上传数据", app_name, app_name);
        final String text = String.format(
                Locale.CHINESE,
                "总共有 %d 个内容需要上传", uploadStatusResult.getCount());

        builder.setContentTitle(title);
        builder.setContentText(text);
        // Ongoing keeps the user from dismissing it, so it stays until closeNotification cancels
        // it when the count is no longer positive.
        builder.setOngoing(true);

        notificationManager.notify(
                UploadNotificationCode,
                builder.build()
        );
    }

    /**
     * Before Lollipop it reads the top activity of the most recent running task; from Lollipop on
     * it takes the first entry of getRunningAppProcesses and logs its name. It returns true only
     * when that name equals the fixed package string, and false when the process list is null or
     * empty.
     */
    private boolean isApplicationRunning() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        String AppName = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ComponentName componentInfo = am.getRunningTasks(5).get(0).topActivity;
            AppName = componentInfo.getPackageName();
            return AppName.equals("com.tortarix.nebula.online");
        } else {
            List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
            if (pids != null && !pids.isEmpty()) {
                ActivityManager.RunningAppProcessInfo info = pids.get(0);
                Logger.e("AppName: %s", info.processName);
                return (info.processName.equals("com.tortarix.nebula.online"));
            }
        }

        return false;
    }
}
