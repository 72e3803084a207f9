/*
 * Saves an image or video for a web page into device storage. execute sends the "save" action to
 * save, which obtains write-storage permission through Dexter and then picks saveImage or
 * saveVideo from the type field of the first argument object. Images arrive as base64 and are
 * written at once, then registered through MediaStore or the media scanner. Videos are fetched
 * with an asynchronous Retrofit call, streamed to disk by writeResponseBodyToDisk and handed to
 * StorageUtils. Both video paths share the retrofit field and getFileNameFromUrl, and saveTest and
 * saveVideoTest run the video flow without a CallbackContext.
 */
package com.tortarix.support.web.model.plugin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.tortarix.app.buz.catalog.api.NodeApi;
import com.tortarix.app.util.StorageUtils;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tortarix.support.web.model.XWebPlugin;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import org.chromium.base.ContextUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FileStoragePlugin extends XWebPlugin {

    /**
     * Filled by FileStoragePlugin_MembersInjector, but both video paths in this class replace it
     * with a locally built instance before use, so neither download runs through the injected
     * value.
     */
    @Inject
    protected Retrofit retrofit;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Matching ignores case, so "SAVE" also routes here; any other action returns false and
        // leaves the callback untouched.
        if (action.equalsIgnoreCase("save")) {
            save(callbackContext, args);
            return true;
        }
        return false;
    }

    @PluginMethod
    public void save(final CallbackContext callbackContext, JSONArray args) {
        // With no current activity nothing is requested and the callback is never answered.
        Activity thisActivity = cordova.getActivity();
        if (thisActivity != null) {
            // The request starts only when check() runs at the end of this chain, and Dexter
            // reports the outcome later through the listener.
            Dexter.withActivity(thisActivity)
                    .withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // Routing happens only after the grant, so saveImage and saveVideo run with
                    // write access already requested and granted.
                    if (report.areAllPermissionsGranted()) {
                        Log.d(">>>>", "grant ok");

                        try {
                            // The type is compared case-sensitively against "image" and "video". A
                            // missing first object or type field throws into the empty catch
                            // below, so neither success nor error is sent.
                            switch (args.getJSONObject(0).getString("type")) {
                                case "image":
                                    saveImage(callbackContext, args);
                                    break;
                                case "video":
                                    saveVideo(callbackContext, args);
                                    break;
                                default:
                                    callbackContext.error("保存参数type类型不对.");
                                    break;
                            }
                        } catch (Exception e) {}

                    } else if (report.isAnyPermissionPermanentlyDenied()) {
                        // A permanent denial means the system will not prompt again, so the dialog
                        // offers the app's settings page, and both buttons end this request with
                        // an error.
                        new AlertDialog.Builder(thisActivity)
                                .setTitle("提示")
                                .setMessage("使用这个功能需要打开文件存储权限")
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", thisActivity.getPackageName(), null);
                                        intent.setData(uri);
                                        thisActivity.startActivity(intent);

                                        // The error is sent as soon as settings opens; a grant
                                        // made there does not resume this save, and the page has
                                        // to call save again.
                                        callbackContext.error("用户权限未开启");
                                    }
                                })
                                .setNegativeButton("不了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        callbackContext.error("用户拒绝打开权限");
                                    }
                                })
                                .show();
                    } else {
                        // The user denied without a permanent block, so this call fails now and
                        // the next save call runs a fresh permission check.
                        callbackContext.error("用户拒绝打开权限");
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
                    // When a rationale is due, this dialog comes before the system prompt.
                    // Continuing lets the system dialog appear, and its outcome returns through
                    // onPermissionsChecked, while cancelling stops the request.
                    new AlertDialog.Builder(thisActivity)
                            .setTitle("提示")
                            .setMessage("使用这个功能需要打开文件存储权限")
                            .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    token.continuePermissionRequest();
                                }
                            })
                            .setNegativeButton("不了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    token.cancelPermissionRequest();
                                }
                            })
                            .show();
                }
            }).check();
        }
    }

    /**
     * Expects args[0].image as base64; the decoded bytes are written as a .jpg file under a
     * "tortarix" folder and then registered with the media store so galleries can show it.
     */
    private void saveImage(CallbackContext callbackContext, JSONArray args){
        try {
            // 前端传来的图片
            String imageData = args.getJSONObject(0).getString("image");
            if (imageData == null) {
                callbackContext.error("保存文件失败");
                return;
            }

            Context context = cordova.getActivity();
            // Malformed base64 throws IllegalArgumentException, which the outer catch turns into
            // an error callback.
            byte[] bytes = Base64.decode(imageData.getBytes("utf-8"), Base64.DEFAULT);
            // A random UUID name keeps repeated saves from overwriting one another.
            String fileName = UUID.randomUUID().toString() + ".jpg";
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            String filePath = "";
            // Worked cases: API 28 writes under the shared storage root and takes the media-scan
            // branch. API 29 also writes under the root but takes the MediaStore branch below. API
            // 30 and later write into the app's own external files directory and also take the
            // MediaStore branch.
            if (Build.VERSION.SDK_INT < 30) {
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tortarix";
            } else {
                // getExternalFilesDir returns null when shared storage is unavailable; the
                // resulting NullPointerException reaches the outer catch and is reported as an
                // error.
                filePath = context.getExternalFilesDir("").getAbsolutePath() + "/tortarix";
            }
            Logger.i("文件路径",filePath.toString() + "==SDK==:" + Build.VERSION.SDK_INT);
            File dir = new File(filePath);
            // mkdir creates only the final folder; if the folder is absent afterwards, opening the
            // sink throws and the outer catch reports it.
            if (!dir.exists())
                dir.mkdir();

            File file = new File(dir, fileName);
            // The decoded bytes are written unchanged, so the file holds whatever format the page
            // sent despite the .jpg name.
            Sink sink = Okio.sink(file);
            BufferedSink bufferedSink = Okio.buffer(sink);
            bufferedSink.write(bytes);
            bufferedSink.flush();
            // The sink is closed before the MediaStore copy so that the FileInputStream below
            // reads the complete file.
            bufferedSink.close();
            // From API 29 a MediaStore row is created under DCIM and the bytes are copied into it,
            // so this second copy sits beside the file written above.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q){
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME,file.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                ContentResolver contentResolver = context.getContentResolver();
                Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null insert ends the method with neither success nor error sent.
                if (insertUri == null){
                    return;
                }
                try {
                    OutputStream fileOutputStream = contentResolver.openOutputStream(insertUri);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    // android.os.FileUtils.copy exists only from API 29, which this branch
                    // guarantees.
                    android.os.FileUtils.copy(fileInputStream,fileOutputStream);
                    fileInputStream.close();
                    fileOutputStream.close();
                } catch (IOException e) {
                    // Copy failures are only printed; execution continues to the broadcast and the
                    // success callback.
                    e.printStackTrace();
                }
            }else {
                // Before API 29 the scanner indexes the file in place; the completion callback is
                // empty, so success is sent without waiting for the scan.
                MediaScannerConnection.scanFile(ContextUtils.getApplicationContext(), new String[] { file.getAbsolutePath() },
                        new String[] { "image/jpeg" }, (path1, uri) -> {
                        });
            }
            // Sent on every API level that reaches this point, in addition to the branch-specific
            // registration above.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            JSONObject data = new JSONObject();
            // The values are strings, not JSON booleans, so the page compares against "true" and
            // "false".
            data.put("cancelled", "false");
            data.put("successed", "true");
            data.put("text", "保存成功");
            callbackContext.success(data);
        } catch (Exception e) {
            Logger.e("保存文件失败", e);
            callbackContext.error("保存文件失败 " + e.toString());
        }
    }

    private void saveVideo(final CallbackContext callbackContext, JSONArray args){
        try {
            // getString throws when url is absent, and the outer catch reports that as an error.
            final String url = args.getJSONObject(0).getString("url");
            if (url == null) {
                callbackContext.error("保存文件失败");
                return;
            }

            final Context context = cordova.getActivity();
            Log.d("DownloadFileModule", "download1 " + (context == null));
            // Replaces the shared retrofit field with a new client. Retrofit's builder requires a
            // base URL, while the page's url is passed to NodeApi.downloadFile.
            retrofit = new Retrofit.Builder().baseUrl("https://www.baidu.com").build();
            NodeApi nodeApi = retrofit.create(NodeApi.class);
            Log.d("DownloadFileModule", "download2 " + (nodeApi == null));
            Call<ResponseBody> call = nodeApi.downloadFile(url);
            Log.d("DownloadFileModule", "download " + (context == null));
            // enqueue returns at once, so every download result reaches the page from these
            // callbacks and not from this method.
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("DownloadFileModule", "save file " + url);
                    // Non-2xx statuses and empty bodies fail with the HTTP code; a 404, for
                    // example, gives error text ending in "404".
                    if (!response.isSuccessful() || response.body() == null) {
                        callbackContext.error("保存文件失败 " + response.code());
                        return;
                    }
                    // The name comes from the clock, not from the url.
                    String fileName = getFileNameFromUrl(url);
                    //下载到公共相册目录
                    File saveFile = StorageUtils.createFileDirectly(context, Environment.DIRECTORY_PICTURES, fileName);
                    // When StorageUtils returns null, the write is skipped and the check below
                    // reports the failure.
                    if (saveFile != null) {
                        writeResponseBodyToDisk( response.body(), saveFile);
                    }
                    // writeResponseBodyToDisk deletes the file on any exception, so the existence
                    // check is how a failed write is detected here.
                    if (saveFile == null || !saveFile.exists()) {
                        callbackContext.error("保存文件失败");
                        return;
                    }
                    // Runs only after the file is confirmed on disk.
                    StorageUtils.saveVideoToAlbum(context, saveFile);

                    JSONObject data = new JSONObject();
                    try {
                        data.put("cancelled", "false");
                        data.put("successed", "true");
                        data.put("text", "保存成功");
                    } catch (Exception e) {}
                    Log.d("DownloadFileModule",  "保存文件成功");
                    callbackContext.success(data);


                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    //下载失败
                    Log.d("DownloadFileModule",  "download failed");
                    t.printStackTrace();
                    // Transport failures, such as no network, arrive here instead of onResponse,
                    // and the page gets the throwable's text.
                    callbackContext.error("保存文件失败 " + t.toString());
                }
            });
        } catch (Exception e) {
            // Reached only by exceptions thrown before enqueue returns, such as a missing url.
            Logger.e("保存视频失败");
            callbackContext.error("保存文件失败 " + e.toString());
        }
    }
    /**
     * Streams the body to the file in 4096-byte chunks; every exception is caught and printed and
     * the partial file is deleted, so callers can check whether the file exists.
     */
    private void writeResponseBodyToDisk(ResponseBody body, File saveFile) {
        try {
            Log.d("DownloadFileModule",  "writeResponseBodyToDisk1 ");
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                // contentLength is -1 when the server sends no length; the value is only used in
                // the progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(saveFile);
                Log.d("DownloadFileModule",  "writeResponseBodyToDisk2 ");
                // Each pass copies at most 4096 bytes until read returns -1; a 10000-byte body,
                // for example, could arrive as 4096, 4096 and 1808.
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d("DownloadFileModule",  "file downloading " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                Log.d(">>>>", "ok");
            } catch (Exception e) {
                e.printStackTrace();
                saveFile.delete();
            } finally {
                // The finally block closes both streams even after a failed copy, and the null
                // checks cover a failure that happens before they were opened.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            // Catches an IOException thrown by close() in the finally block, which the inner catch
            // cannot see, and removes the file as well.
            e.printStackTrace();
            saveFile.delete();
        }
    }
    /**
     * @param url video文件地址
     * @return 文件名称
     */
    private String getFileNameFromUrl(String url) {
        // The url argument is overwritten and never read. The result is the local time as 14
        // digits plus ".MP4", 18 characters in all, so two videos saved within the same second get
        // the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date dt = new Date();
        url = formatter.format(dt);
        url += ".MP4";
        return url;
    }


    /**
     * Runs the video download for a given activity and url without a CallbackContext, so outcomes
     * show up only in the log.
     */
    public void saveTest(final Activity thisActivity, final String url) {
        if (thisActivity != null) {
            Dexter.withActivity(thisActivity)
                    .withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // Unlike save, a plain denial here ends silently with no dialog and no
                    // message.
                    if (report.areAllPermissionsGranted()) {
                        Log.d(">>>>", "grant ok");
                        try {
                            saveVideoTest(url, thisActivity);
                        } catch (Exception e) {
                        }

                    } else if (report.isAnyPermissionPermanentlyDenied()) {
                        // Only the settings button acts; the negative button has no listener and
                        // just closes the dialog.
                        new AlertDialog.Builder(thisActivity)
                                .setTitle("提示")
                                .setMessage("使用这个功能需要去设置里授权")
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", thisActivity.getPackageName(), null);
                                        intent.setData(uri);
                                        thisActivity.startActivity(intent);
                                    }
                                })
                                .setNegativeButton("不了", null)
                                .show();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
                    new AlertDialog.Builder(thisActivity)
                            .setTitle("提示")
                            .setMessage("使用这个功能需要授权")
                            .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    token.continuePermissionRequest();
                                }
                            })
                            .setNegativeButton("不了", null)
                            .show();
                }
            }).check();
        }
    }
    /**
     * Follows saveVideo's download steps, but the response is written and passed to
     * saveVideoToAlbum whatever its status, and results are only logged.
     */
    private void saveVideoTest(final String url, final Context context){
        try {
            Log.d("DownloadFileModule", "download1 " + (context == null));
            // Overwrites the same shared retrofit field as saveVideo.
            retrofit = new Retrofit.Builder().baseUrl("https://www.baidu.com").build();
            NodeApi nodeApi = retrofit.create(NodeApi.class);
            Log.d("DownloadFileModule", "download2 " + (nodeApi == null));
            Call<ResponseBody> call = nodeApi.downloadFile(url);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d("DownloadFileModule", "save file " + url);
                    String fileName = getFileNameFromUrl(url);
                    //下载到公共相册目录
                    File saveFile = StorageUtils.createFileDirectly(context, Environment.DIRECTORY_PICTURES, fileName);
                    Log.d("DownloadFileModule", "create dictionary " + fileName);
                    writeResponseBodyToDisk( response.body(), saveFile);
                    StorageUtils.saveVideoToAlbum(context, saveFile);

                    JSONObject data = new JSONObject();
                    try {
                        data.put("cancelled", "false");
                        data.put("successed", "true");
                        data.put("text", "保存成功");
                    } catch (Exception e) {}
                    Log.d("DownloadFileModule",  "保存文件成功");
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    //下载失败
                    Log.d("DownloadFileModule",  "download failed");
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            Logger.e("保存视频失败");
        }

    }
}
