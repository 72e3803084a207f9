/*
 * Takes the signed-in context sent by the server and sets the app up from it. It parses the
 * action's args into a ContextInfo, stores it in the session, and flags a login attempt. It then
 * turns customer service on or off (with a Sobot login when on) and registers the device for XG
 * push, binding it to the user name. It also gathers org, user and role fields into a map that is
 * written to the log. The contextInfo field is shared state: call sets it first, and the helper
 * methods and push callbacks read it later.
 */
package com.tortarix.support.route.model.actionprocessor;

import android.content.Context;

import com.google.gson.Gson;
import com.tortarix.app.util.RomUtils;
import com.tortarix.support.auth.model.ContextInfo;
import com.tortarix.support.auth.model.OrganizationConfiguration;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;
import com.tortarix.support.sobot.SobotService;
import com.tortarix.support.xiaoneng.XiaonengService;
import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecordInfoProcessor implements BaseProcessor {

    private Context context;

    /**
     * Written at the start of each subscription and read by registerXiaoneng and by the push
     * callbacks when they fire, so a callback sees whatever the most recent execute stored.
     */
    private ContextInfo contextInfo;

    @Override
    public Observable<ActionResult> execute(final ActionProcessor actionProcessor, final Action action) {
        // The whole body, including push registration and the Sobot login, runs on a computation
        // thread because of subscribeOn, while the single result is delivered on the Android main
        // thread.
        return Observable
                .create(new Observable.OnSubscribe<ActionResult>() {
                    @Override
                    public void call(Subscriber<? super ActionResult> subscriber) {
                        // 解析参数
                        Gson gson = new Gson();
                        // Parsing has to come first because every later step reads the field. An
                        // exception thrown here or further down ends call before onNext, so no
                        // result is emitted.
                        contextInfo = gson.fromJson(action.getArgs(), ContextInfo.class);

                        // 记录上下文信息
                        actionProcessor.getActionContext().getAppSessionManager().updateContextInfo(contextInfo);
                        // 尝试进行登录FLAG
                        actionProcessor.getActionContext().getNotificationManager().tryLogin();
                        // 判断登录状态并进行小能or赛邦登陆
                        registerXiaoneng();
                        // 注册推送
                        registerPush(actionProcessor);

                        Context applicationContext = actionProcessor.getActionContext().getActivity().getApplicationContext();

                        // 收集角色信息
                        List<String> role_name = new ArrayList<>();
                        List<String> role_code = new ArrayList<>();
                        // Both lists are filled from the same index, so role_name[i] and
                        // role_code[i] describe the same role. An empty role list leaves both
                        // lists empty.
                        for(int i=0;i<contextInfo.getRoles().size();i++){
                            role_name.add(contextInfo.getRoles().get(i).getName());
                            role_code.add(contextInfo.getRoles().get(i).getCode());
                        }
                        // 设置自定义字段值
                        Map<String, Object> eguanParams = new HashMap<>();
                        eguanParams.put("retailer_code", contextInfo.getOrg().getCode());
                        eguanParams.put("retailer_name", contextInfo.getOrg().getName());
                        eguanParams.put("phone", contextInfo.getUser().getPhone());
                        eguanParams.put("user_name", contextInfo.getUser().getName());
                        eguanParams.put("nick_name", contextInfo.getUser().getNickName());
                        eguanParams.put("role_code", role_code);
                        eguanParams.put("role_name", role_name);

                        Logger.i("=======eguan=======:" + eguanParams);
                        // One empty ActionResult is emitted, whether or not push registration
                        // later succeeds.
                        subscriber.onNext(new ActionResult());
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ActionResult, ActionResult>() {
                    // Passes the result through unchanged.
                    @Override
                    public ActionResult call(ActionResult actionResult) {
                        return actionResult;
                    }
                });
    }

    /**
     * 注册推送
     */
    private void registerPush(ActionProcessor actionProcessor) {
        // 信鸽推送
        registerXinge(actionProcessor);
    }

    /**
     * 信鸽推送
     */
    private void registerXinge(ActionProcessor actionProcessor) {
        final Context applicationContext = actionProcessor.getActionContext().getActivity().getApplicationContext();
        Logger.i("信鸽推送:当前系统:" + RomUtils.getName());
        // Only the first matching ROM check applies. The EMUI and Vivo branches set nothing, and
        // other ROMs skip vendor setup entirely.
        if (RomUtils.isMiui()) {
            // 小米推送
            XGPushConfig.setMiPushAppId(applicationContext, "YOUR_MIPUSH_APP_ID");
            XGPushConfig.setMiPushAppKey(applicationContext, "YOUR_MIPUSH_APP_KEY");
        } else if (RomUtils.isOppo()) {
            // OPPO推送
            XGPushConfig.setOppoPushAppId(applicationContext, "YOUR_OPPO_PUSH_APP_ID");
            XGPushConfig.setOppoPushAppKey(applicationContext, "YOUR_OPPO_PUSH_APP_KEY");
        } else if (RomUtils.isEmui()) {
            // 华为推送
        } else if (RomUtils.isVivo()) {
            // VIVO推送
        }
        // 打开其他的推送，小米、OPPO等
        XGPushConfig.enableOtherPush(applicationContext, true);
        // 打开调试日志
        XGPushConfig.enableDebug(applicationContext, true);
        // 注册设备
        XGPushManager.registerPush(applicationContext, new XGIOperateCallback() {
            // The account is bound only after registration succeeds, because the device token from
            // this callback is what gets recorded afterwards.
            @Override
            public void onSuccess(final Object token, int i) {
                Logger.i("信鸽推送:注册成功，设备token:" + token);
                // 绑定用户账号
                XGPushManager.bindAccount(applicationContext, contextInfo.getUser().getName(), new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object o, int i) {
                        Logger.i("信鸽推送:绑定账号成功，设备token:" + token);
                        // 记录推送通道
                        if(token instanceof String) {
                            // The push channel is recorded only when the token is a String; any
                            // other token type skips login.
                            actionProcessor.getActionContext().getNotificationManager()
                                    .login(contextInfo.getUser().getName(), (String) token);
                        }
                    }

                    @Override
                    public void onFail(Object o, int i, String s) {
                        Logger.i("信鸽推送:绑定账号失败，错误码:" + i + ",错误信息：" + s);
                    }
                });
            }

            @Override
            public void onFail(Object o, int i, String s) {
                Logger.i("信鸽推送:注册失败，错误码:" + i + ",错误信息：" + s);
            }
        });


    }

    /**
     * 注册小能
     */
    private void registerXiaoneng() {
        // Customer service stays off when the organization has no configuration or the
        // configuration disables it.
        if (contextInfo.getOrganizationConfiguration() == null || !contextInfo.getOrganizationConfiguration().isCustomerService()) {    // 云端未开启
            XiaonengService.setIsOpen(false);
            Logger.i("小能云端未开启.");
        } else {
            // 小能云端站点已开启
            XiaonengService.setIsOpen(true);
            // Builds the uid from the org code, shop and nickname. For org "A01", shop "Main" and
            // nickname "Lee" it is "A01-Main-Lee"; with no shop it becomes "A01-Lee".
            String shopString = (contextInfo.getShop() == null) ? "-" : "-" + contextInfo.getShop().getName() + "-";
            String uid = contextInfo.getOrg().getCode()
                    + shopString
                    + contextInfo.getUser().getNickName();
            OrganizationConfiguration configuration = contextInfo.getOrganizationConfiguration();
            SobotService.login(String.valueOf(contextInfo.getUser().getId()), uid, configuration, contextInfo);
            XiaonengService.setXiaoneng(false);
        }
    }
}
