/*
 * Dispatches Action objects to handlers by name. The constructor fills a fixed table that maps
 * action names to BaseProcessor instances. getActionResultObservable looks up the action's name
 * and returns that processor's Observable of ActionResult. Each processor receives this
 * ActionProcessor, so it can reach the shared ActionContext. Most work starts only when the
 * returned Observable is subscribed; a processor that acts inside execute itself, such as
 * DrawerLayoutProcessor, is the exception.
 */
package com.tortarix.support.route.model;

import com.tortarix.support.route.model.actionprocessor.BaseProcessor;
import com.tortarix.support.route.model.actionprocessor.BundleProcessor;
import com.tortarix.support.route.model.actionprocessor.DrawerLayoutProcessor;
import com.tortarix.support.route.model.actionprocessor.InstallAppProcessor;
import com.tortarix.support.route.model.actionprocessor.LoadEXIFProcessor;
import com.tortarix.support.route.model.actionprocessor.MultiTabAppProcessor;
import com.tortarix.support.route.model.actionprocessor.NaiveBarProcessor;
import com.tortarix.support.route.model.actionprocessor.NetGetProcessor;
import com.tortarix.support.route.model.actionprocessor.NetPostProcessor;
import com.tortarix.support.route.model.actionprocessor.NopActionProcessor;
import com.tortarix.support.route.model.actionprocessor.RecordConfigProcessor;
import com.tortarix.support.route.model.actionprocessor.RecordInfoProcessor;
import com.tortarix.support.route.model.actionprocessor.RecordTokenProcessor;
import com.tortarix.support.route.model.actionprocessor.ReportUserNameProcessor;
import com.tortarix.support.route.model.actionprocessor.SequenceProcessor;
import com.tortarix.support.route.model.actionprocessor.SetInfoProcessor;
import com.tortarix.support.route.model.actionprocessor.WeChatProcessor;
import com.tortarix.support.route.model.actionprocessor.WebProcessor;
import com.tortarix.support.route.model.actionprocessor.WechatLaunchMiniProgramProcessor;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class ActionProcessor {

    private final ActionContext actionContext;
    /**
     * Written only in the constructor. Keys must match exactly, so "web" and "Web" are separate
     * entries, each with its own processor instance.
     */
    private final Map<String, BaseProcessor> actionMap;

    public ActionProcessor(ActionContext actionContext) {
        this.actionContext = actionContext;
        actionMap = new HashMap<>();
        // The aliases net_get/NetGet, web/Web, NetPost/net_post and WechatShare/WeChat each map to
        // separate instances of the same class, so 22 names cover 18 processor classes.
        actionMap.put("nop", new NopActionProcessor());
        actionMap.put("net_get", new NetGetProcessor());
        actionMap.put("NetGet", new NetGetProcessor());
        actionMap.put("web", new WebProcessor());
        actionMap.put("Web", new WebProcessor());
        actionMap.put("Sequence", new SequenceProcessor());
        actionMap.put("Bundle", new BundleProcessor());
        actionMap.put("RecordInfo", new RecordInfoProcessor());
        actionMap.put("RecordToken", new RecordTokenProcessor());
        actionMap.put("InstallApp", new InstallAppProcessor());
        actionMap.put("LoadEXIF", new LoadEXIFProcessor());
        actionMap.put("MultiTabApp", new MultiTabAppProcessor());
        actionMap.put("NetPost", new NetPostProcessor());
        actionMap.put("net_post", new NetPostProcessor());
        actionMap.put("ReportUserName", new ReportUserNameProcessor());
        actionMap.put("WechatShare", new WeChatProcessor());
        actionMap.put("WeChat", new WeChatProcessor());
        actionMap.put("SetInfo", new SetInfoProcessor());
        actionMap.put("DrawerLayout", new DrawerLayoutProcessor());
        // The key is "NativeBar" while the class is NaiveBarProcessor; senders must use the key.
        actionMap.put("NativeBar", new NaiveBarProcessor());
        actionMap.put("WechatLaunchMiniProgram", new WechatLaunchMiniProgramProcessor());
        actionMap.put("RecordConfig", new RecordConfigProcessor());
    }

    /**
     * Subscribers must handle onError, because it carries both processor failures and unknown
     * names.
     */
    public Observable<ActionResult> getActionResultObservable(final Action action) {
        BaseProcessor actionProcessor = actionMap.get(action.getAction());
        // An unknown name, including a null action name, does not throw at this point. It returns
        // an Observable that errors once subscribed; for example, action "WEB" fails with an
        // Exception that names WEB.
        if (actionProcessor == null) {
            return Observable.create(new Observable.OnSubscribe<ActionResult>() {
                @Override
                public void call(Subscriber<? super ActionResult> subscriber) {
                    subscriber.onError(new Exception(String.format("Action[%s]没有找到对应的处理器", action.getAction())));
                }
            });
        }

        return actionProcessor.execute(this, action);
    }

    /**
     * The method is synchronized, although the map changes only during construction. It returns
     * true for any registered spelling, for example "web" and "Web" but not "WEB".
     */
    public synchronized boolean containAction(String name) {
        return actionMap.containsKey(name);
    }

    public ActionContext getActionContext() {
        return actionContext;
    }
}
