/*
 * Turns share requests, given as a type name and a JSONObject of arguments, into WeChat OpenSDK
 * request objects and hands them to the IWXAPI instance. share and launchMiniProgram wrap the
 * synchronous builders in RxJava Observables that run on the computation scheduler and turn a
 * false from sendReq into an error. Each builder reads keys with optString, throws
 * ArgumentNotFoundException for missing required ones, shrinks base64 images to 64-pixel
 * thumbnails and stamps a time-based transaction id. The static wxShareReply subject feeds
 * response codes back into launchMiniProgram, and shareFile keeps its file inside the app's
 * external files directory.
 */
package com.tortarix.support.third.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.tortarix.support.auth.model.AppSessionManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class WXShareService {

    /**
     * Shared by every instance because it is static; as a PublishSubject it delivers only codes
     * pushed after a subscriber attaches, so a reply pushed before launchMiniProgram reaches its
     * wait is not seen there.
     */
    public static PublishSubject<Integer> wxShareReply = PublishSubject.create();

    /**
     * Every builder ends in wxapi.sendReq, whose boolean becomes the builder's result.
     */
    IWXAPI wxapi;

    /**
     * Supplies the session token in launchMiniProgram and is passed to WXHelper when file or
     * thumbnail bytes are fetched.
     */
    private AppSessionManager appSessionManager;

    private Context context;

    /**
     * Thumbnails are scaled to exactly 64 by 64 pixels, whatever the source aspect ratio.
     */
    private static final int THUMB_SIZE = 64;


    /**
     * Logs under tag "WX" and returns the exception without throwing it, so callers write "throw
     * allocateException(...)"; params is the whole argument object as text and ends up in the
     * message.
     */
    public static ArgumentNotFoundException allocateException(String argument, String params) {
        String errorMsg = String.format(Locale.CHINESE, "参数%s在参数中未发现: %s", argument, params);
        Log.e("WX", errorMsg);
        return new ArgumentNotFoundException(errorMsg);
    }

    /**
     * Builds the error share uses when the type string matches none of the known actions; like
     * allocateException it logs and returns rather than throws.
     */
    public static UnknownAction allocateUnknownException(String type) {
        String errorMsg = String.format(Locale.CHINESE, "未发现对应的Action: %s", type);
        Log.e("WX", errorMsg);
        return new UnknownAction(errorMsg);
    }

    /**
     * All three dependencies are stored as given; shareFile reads the external files directory and
     * the FileProvider authority from context.
     */
    public WXShareService(IWXAPI wxapi, AppSessionManager appSessionManager,Context context) {
        this.wxapi = wxapi;
        this.appSessionManager = appSessionManager;
        this.context=context;
    }

    public Observable<Boolean> share(final String type, final int scene, final JSONObject args) {
        // Observable.just(true) is only a trigger: subscribeOn moves the chain, including bitmap
        // decoding and any WXHelper fetch, onto the computation scheduler, and the inner
        // Observable.create defers the real work until subscription.
        return
                Observable.just(true)
                        .subscribeOn(Schedulers.computation())
                        .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Boolean aBoolean) {
                                return Observable.create(new Observable.OnSubscribe<Boolean>() {
                                    @Override
                                    public void call(Subscriber<? super Boolean> subscriber) {
                                        try {
                                            // Matching ignores case, so "image", "IMAGE" and
                                            // "Image" all reach shareImage.
                                            boolean ret = false;
                                            // 分享文本
                                            if (type.equalsIgnoreCase("Text")) {
                                                ret = shareText(scene, args);
                                            }
                                            // 分享连接
                                            else if (type.equalsIgnoreCase("Link")) {
                                                ret = shareLink(scene, args);
                                            }
                                            // 分享图片
                                            else if (type.equalsIgnoreCase("Image")) {
                                                ret = shareImage(scene, args);
                                            }
                                            // 分享音乐
                                            else if (type.equalsIgnoreCase("Music")) {
                                                ret = shareMusic(scene, args);
                                            }
                                            //分享视频
                                            else if (type.equalsIgnoreCase("Video")) {
                                                ret = shareVideo(scene, args);
                                            }
                                            // 分享微信文件
                                            else if (type.equalsIgnoreCase("file")) {
                                                ret = shareFile(scene, args);
                                            }
                                            // 分享小程序
                                            else if (type.equalsIgnoreCase("MiniProgram")) {
                                                ret = shareMiniProgram(scene, args);
                                            }
                                            // 尝试打开微信
                                            else if (type.equalsIgnoreCase("open")) {
                                                ret = openWechat();
                                            } else {
                                                subscriber.onError(allocateUnknownException(type));
                                            }
                                            subscriber.onNext(ret);
                                        } catch (Exception e) {
                                            // Any exception from a builder, such as
                                            // ArgumentNotFoundException, a null bitmap from
                                            // undecodable data or a failing WXHelper call, reaches
                                            // the subscriber as onError instead of escaping on the
                                            // scheduler thread.
                                            subscriber.onError(e);
                                        } finally {
                                            subscriber.onCompleted();
                                        }
                                    }
                                });
                            }
                        })
                        .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(Boolean aBoolean) {
                                // A false from sendReq or openWXApp becomes an error, so
                                // downstream subscribers only ever see true in onNext.
                                if (aBoolean) {
                                    return Observable.just(true);
                                } else {
                                    return Observable.error(new RuntimeException("发送微信分享失败"));
                                }
                            }
                        });
    }

    /**
     * Unlike allocateException it throws itself and formats with the default locale, so it never
     * returns normally.
     */
    public void argumentNotFound(String argument, String name) {
        String errorMsg = String.format("参数%s在参数中未发现: %s", argument, name);
        Log.e("WX", errorMsg);
        throw new ArgumentNotFoundException(errorMsg);
    }

    /***
     * 分享文本
     * 参数有scene text
     * @param scene
     * @param args
     * @return
     * @throws ArgumentNotFoundException
     */
    public boolean shareText(final int scene, final JSONObject args) throws ArgumentNotFoundException {
        // A missing key yields null through the fallback, and argumentNotFound then throws.
        String textContent = args.optString("text", null);
        if (textContent == null) {
            argumentNotFound("text", args.toString());
            return false;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // This transaction id is plain milliseconds, without the prefix buildTransaction adds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = scene;

        WXTextObject textObj = new WXTextObject();
        textObj.text = textContent;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text also serves as the message description.
        msg.description = textContent;
        req.message = msg;
        return wxapi.sendReq(req);
    }


    /***
     * 分享图片
     * @param scene
     * @param args
     * scene
     * image base64 编码后的图片 app层buffer直接转为 base64
     * title 标题
     * @return
     * @throws UnsupportedEncodingException
     * @throws ArgumentNotFoundException
     */
    public boolean shareImage(final int scene, final JSONObject args) throws UnsupportedEncodingException, ArgumentNotFoundException {
        String base64ImageString = args.optString("image", null);
        String title = args.optString("title", null);

        if (base64ImageString == null) {
            throw allocateException("image", args.toString());
        }
        // The string is turned into UTF-8 bytes before Base64.DEFAULT decoding, which is why
        // UnsupportedEncodingException is declared; malformed base64 makes Base64.decode throw
        // IllegalArgumentException, which share reports through onError.
        byte[] base64imageBByte = Base64.decode(base64ImageString.getBytes("utf-8"), Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image format Android recognises;
        // the following calls then throw instead of sending anything.
        Bitmap bmp = BitmapFactory.decodeByteArray(base64imageBByte, 0, base64imageBByte.length);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.description = title;
        // The full bitmap goes into WXImageObject and a 64 by 64 copy becomes the thumbnail;
        // scaling has to happen before recycle, since a recycled bitmap can no longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = WXHelper.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives an id such as "img:123" when the clock reads 123 ms.
        req.transaction = buildTransaction("img");
        req.scene = scene;
        req.message = msg;
        return wxapi.sendReq(req);
    }

    /**
     * Joins the type and the current millisecond count with a colon, so two calls within the same
     * millisecond get the same id; every caller here passes "img", so link, music, video and
     * mini-program requests share that prefix.
     */
    private String buildTransaction(final String type) {
        return type + ":" + System.currentTimeMillis();
    }

    /***
     * 分享链接
     * @param scene
     * @param args
     * title 标题 字符串
     * description 描述 字符串
     * image 缩略图片 base64字符串 app层直接转换
     * url 链接地址 字符串
     * @return
     * @throws UnsupportedEncodingException
     * @throws ArgumentNotFoundException
     */
    public boolean shareLink(final int scene, final JSONObject args) throws UnsupportedEncodingException, ArgumentNotFoundException {
        // description is optional and defaults to an empty string; title, image and url are
        // required and checked in that order, so only the first missing one is reported.
        String title = args.optString("title", null);
        String description = args.optString("description", "");
        String thumb_image = args.optString("image", null);
        String url = args.optString("url", null);
        if (title == null) {
            throw allocateException("title", args.toString());
        }
        if (thumb_image == null) {
            throw allocateException("thumb_image", args.toString());
        }
        if (url == null) {
            throw allocateException("url", args.toString());
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail goes through the same decode, scale and recycle steps as in shareImage,
        // but only the thumbnail is sent; the link itself travels in WXWebpageObject.
        byte[] base64imageBByte = Base64.decode(thumb_image.getBytes("utf-8"), Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(base64imageBByte, 0, base64imageBByte.length);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = WXHelper.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.scene = scene;
        req.message = msg;
        return wxapi.sendReq(req);
    }


    /***
     * 分享音乐
     * @param scene
     * @param args
     * title 标题 字符串
     * description 描述 字符串
     * thumb_image 缩略图 base64字符串
     * music_url 音乐条播放地址 字符串
     * music_data_url 数据播放地址 字符串
     * @return
     * @throws UnsupportedEncodingException
     * @throws ArgumentNotFoundException
     */
    public boolean shareMusic(final int scene, final JSONObject args) throws UnsupportedEncodingException, ArgumentNotFoundException {
        // The thumbnail comes from "thumb_image", not "image" as in shareLink; title, thumb_image,
        // music_url and music_data_url are all required and checked in that order.
        String title = args.optString("title", null);
        String description = args.optString("description", "");
        String thumb_image = args.optString("thumb_image", null);
        String music_url = args.optString("music_url", null);
        String music_data_url = args.optString("music_data_url", null);
        if (title == null) {
            throw allocateException("title", args.toString());
        }
        if (thumb_image == null) {
            throw allocateException("thumb_image", args.toString());
        }
        if (music_url == null) {
            throw allocateException("music_url", args.toString());
        }
        if (music_data_url == null) {
            throw allocateException("music_data_url", args.toString());
        }
        WXMusicObject music = new WXMusicObject();
        music.musicDataUrl = music_data_url;
        music.musicUrl = music_url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;
        byte[] base64imageBByte = Base64.decode(thumb_image.getBytes("utf-8"), Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(base64imageBByte, 0, base64imageBByte.length);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = WXHelper.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.scene = scene;
        req.message = msg;
        return wxapi.sendReq(req);

    }

    /***
     * 分享视频
     */
    public boolean shareVideo(final int scene, final JSONObject args) throws UnsupportedEncodingException, ArgumentNotFoundException {
        // Only title and url are required; no thumbnail is read, so the message carries none.
        String title = args.optString("title", null);
        String description = args.optString("description", "");
        String url = args.optString("url", null);
        if (title == null) {
            throw allocateException("title", args.toString());
        }
        if (url == null) {
            throw allocateException("video_url", args.toString());
        }
        WXVideoObject Video = new WXVideoObject();
        Video.videoUrl = url;
        WXMediaMessage msg = new WXMediaMessage(Video);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.scene = scene;
        req.message = msg;
        return wxapi.sendReq(req);
    }

    /**
     * Only title is checked up front; it is also used as a file name under the external files
     * directory, so its value decides which path the content goes to.
     */
    public boolean shareFile(final int scene, final JSONObject args) throws UnsupportedEncodingException, ArgumentNotFoundException {
        String title = args.optString("title", null);
        args.optString("description", "");
        String url = args.optString("url", null);
        if (title == null) {
            throw allocateException("title", args.toString());
        }
        WXFileObject fileObject = new WXFileObject();
        String baseDir = String.valueOf(context.getExternalFilesDir(null));
        String path = baseDir + "/"+title;
        // Canonical resolution rejects a title such as "../x" that would leave baseDir, and the
        // rejection is reported as a missing title.
        if (!isInsideDirectory(new File(baseDir), new File(path))) {
            throw allocateException("title", args.toString());
        }
        String filepath = null;
        // WXHelper.getHtmlByteArray receives the url, the session manager and the target path; a
        // null result aborts with an ArgumentNotFoundException named "file".
        byte[] contentData = WXHelper.getHtmlByteArray(url, appSessionManager, path);
        if (contentData == null) {
            throw allocateException("file", args.toString());
        }
        // The FileProvider branch runs only when the installed client reports an API level at or
        // above the threshold in checkVersionValid and the device runs Android 7.0 or later;
        // otherwise the raw url and the fetched bytes are sent.
        if (checkVersionValid(context) && checkAndroidNotBelowN()) {      //获取大于7.0权限文件分享
            Log.i("微信分享", "新的方式分享:" + url);
            File file = new File(path);
            // getFileUri gives null when nothing exists at path; the bytes are then re-read from
            // that file with WXHelper.fileToByte, replacing the fetched contentData.
            filepath = getFileUri(context, file);
            fileObject.filePath = filepath;
            Log.i("微信分享","原有方式分享"+fileObject.filePath);
            contentData = WXHelper.fileToByte(file);
            fileObject.fileData = contentData;
        } else {
            fileObject.filePath = url;
            fileObject.fileData = contentData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.mediaObject = fileObject;
        req.message = msg;
        req.scene = 0;
        return wxapi.sendReq(req);
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first;
     * any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending a separator before the prefix test stops sibling names from matching: with
            // base "/d/files", "/d/files2/a" fails while "/d/files/a" passes.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The authority is the package name plus ".fileprovider", e.g. "a.b.fileprovider" for package
     * "a.b"; getUriForFile throws IllegalArgumentException if the file lies outside the paths that
     * provider is configured to share.
     */
    public String getFileUri(Context context, File file) {
        String newFileURI = null;
        if (file != null && file.exists()) {
            Uri fileURI;
            fileURI = FileProvider.getUriForFile(context,context.getPackageName() + ".fileprovider", file);
            // Grants read access on the content URI to the package com.tencent.mm, so that app can
            // open the file through the URI.
            context.grantUriPermission("com.tencent.mm",
                    fileURI,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newFileURI = fileURI.toString();
        }
        return newFileURI;
    }

    /**
     * 判断微信版本
     *
     * @param context 上下文
     * @return 当前微信版本是否支持获取文件
     */
    public boolean checkVersionValid(Context context) {
        // getWXAppSupportAPI reports the API level of the installed client, which is compared
        // against a fixed threshold.
        return wxapi.getWXAppSupportAPI() >= 0x27000D00;
    }

    /**
     * 判断系统版本
     *
     * @return 是否大于等于7.0
     */
    public boolean checkAndroidNotBelowN() {
        // Build.VERSION_CODES.N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 分享小程序，小程序例子
     *
     * @param scene
     * @param args
     * （参数字段说明）
     * "title": "小程序消息title",//标题。
     * "thumb_image": "{{data_image}}",//缩略图。
     * "description": "小程序消息desc"，//描述。
     * "user_name": "gh_xxxxxxxx", //原始账号ID。xxxxxxxx格式。
     * "path":"pages/api/api"//小程序页面路径。
     * @return
     * @throws UnsupportedEncodingException
     * @throws ArgumentNotFoundException
     */
    public boolean shareMiniProgram(final int scene, final JSONObject args) throws UnsupportedEncodingException, ArgumentNotFoundException {
        // title, thumb_image and user_name are required; path is not checked, so a missing path is
        // passed on as null.
        String title = args.optString("title", null);
        String description = args.optString("description", "");
        String thumb_image = args.optString("thumb_image", null);
        String userName = args.optString("user_name", null);
        String path = args.optString("path", null);
        if (title == null) {
            throw allocateException("title", args.toString());
        }
        if (thumb_image == null) {
            throw allocateException("thumb_image", args.toString());
        }
        if (userName == null) {
            throw allocateException("username", args.toString());
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = " ";

        miniProgramObj.userName = userName;
        miniProgramObj.path = path;
        miniProgramObj.miniprogramType = 0;

        WXMediaMessage weixin_msg = new WXMediaMessage(miniProgramObj);
        weixin_msg.title = title;
        weixin_msg.description = description;
        // Unlike the other builders, thumb_image is not base64-decoded; it is handed to
        // WXHelper.getHtmlByteArray with an empty path, and the bytes returned become thumbData.
        weixin_msg.thumbData = WXHelper.getHtmlByteArray(thumb_image, appSessionManager, "");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.scene = scene;
        req.message = weixin_msg;
        return wxapi.sendReq(req);
    }

    /**
     * Returns the SDK's result for opening the client; share maps false to an error.
     */
    public boolean openWechat() {
        return wxapi.openWXApp();
    }

    /***
     * 跳转至微信小程序并返回
     * @param args {user_name:"微信ID",
     *                 path:"路径",
     *                 task_id:"任务ID"}
     * @return
     * @throws ArgumentNotFoundException
     */
    public Observable<Boolean> launchMiniProgram(final JSONObject args) throws ArgumentNotFoundException {

        // Built like share: the launch request is sent on the computation scheduler, and a true
        // from sendReq is followed by waiting on wxShareReply for the outcome code.
        return Observable.just(true)
                .subscribeOn(Schedulers.computation())
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        return Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                try {
                                    String userName = args.optString("user_name", null);
                                    String path = args.optString("path", null);
                                    // An absent task_id becomes "", which selects the branch that
                                    // leaves path unchanged.
                                    String taskID = args.optString("task_id", "");
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    //-----------------------执行任务(无参数)---------------------
                                    if (taskID.equals("")) {
                                        req.userName = userName;   //小程序原始id
                                        req.path = path;           //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    } else {
                                        //-----------------------执行任务(有参数)---------------------
                                        req.userName = userName;   //小程序原始id
                                        // For path "pages/a", token "T" and task_id "7" this gives
                                        // "pages/a?token=T&task_id=7&type=retailer"; the values
                                        // are concatenated without URL encoding.
                                        req.path = path + "?token=" + appSessionManager.getAppSession().getToken() + "&task_id=" + taskID + "&type=retailer";         //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    }
                                    req.miniprogramType = 0;
                                    // Only the send result is emitted here; the launch outcome
                                    // arrives later through wxShareReply.
                                    subscriber.onNext(wxapi.sendReq(req));
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                } finally {
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    }
                }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean ret) {
                        if (ret) {
                            // limit(1) takes the first code published after this subscription and
                            // then stops; if no code is ever pushed, the returned Observable never
                            // terminates.
                            return wxShareReply.limit(1).flatMap(new Func1<Integer, Observable<Boolean>>() {
                                @Override
                                public Observable<Boolean> call(Integer integer) {
                                    // Only ERR_OK becomes true; ERR_AUTH_DENIED and
                                    // ERR_USER_CANCEL get their own error messages, and every
                                    // other code becomes an unknown-error failure.
                                    switch (integer) {
                                        case BaseResp.ErrCode.ERR_AUTH_DENIED:  //验证失败
                                            return Observable.error(new RuntimeException("验证失败"));
                                        case BaseResp.ErrCode.ERR_USER_CANCEL:  //用户取消
                                            return Observable.error(new RuntimeException("用户取消"));
                                        case BaseResp.ErrCode.ERR_OK:
                                            return Observable.just(true);
                                        default:
                                            return Observable.error(new RuntimeException("未知异常"));
                                    }
                                }
                            });
                        } else {
                            return Observable.error(new RuntimeException("跳转到微信小程序失败"));
                        }

                    }
                });
    }

    /**
     * @param args wechatMiniProgramsParams 微信小程序相关参数
     *             payRequstParams  微信支付相关参数
     * @return
     * @throws ArgumentNotFoundException
     */
    public boolean PayByMiniProgram(final JSONObject args) throws ArgumentNotFoundException {
        // Everything sits in one try, so a missing "wechatMiniProgramsParams" or "payRequstParams"
        // object makes optJSONObject return null, the next call throw, and the method return false
        // instead of propagating an exception.
        try {
            JSONObject params = args.optJSONObject("wechatMiniProgramsParams");
            JSONObject payParams = args.optJSONObject("payRequstParams");
            String userName = params.optString("app_name", null);
            String path = params.optString("path", null);

            String parm = payParams.toString();
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            // payParams goes in as raw JSON text: path "p" with {"a":1} gives
            // p?payRequstParams={"a":1}&appName=nebula.
            req.path = path + "?payRequstParams=" + parm + "&appName=nebula";
            req.miniprogramType = 0;
            return wxapi.sendReq(req);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unchecked, so share can pass it to onError without a throws clause; it carries only the
     * message built in allocateUnknownException.
     */
    static class UnknownAction extends RuntimeException {
        UnknownAction(String message) {
            super(message);
        }
    }

    /**
     * Also unchecked, so the throws clauses naming it on the builders do not force callers to
     * catch it.
     */
    static class ArgumentNotFoundException extends RuntimeException {
        ArgumentNotFoundException(String message) {
            super(message);
        }
    }
}
