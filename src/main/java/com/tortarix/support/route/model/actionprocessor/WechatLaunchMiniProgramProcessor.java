/*
 * Converts the action args to a JSONObject and asks the WeChat share service to launch a mini
 * program. Each Boolean the service emits becomes an empty ActionResult, so true and false look
 * the same to the caller. Errors from the service pass through the map unchanged.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.base.util.JSONConvert;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 小程序的URL跳转功能
 */

public class WechatLaunchMiniProgramProcessor implements BaseProcessor{
    @Override
    public Observable<ActionResult> execute(ActionProcessor actionProcessor, Action action) {
        JSONObject args = JSONConvert.from(action.getArgs());
        return actionProcessor.getActionContext().getWxShareService()
                .launchMiniProgram(args)
                .map(new Func1<Boolean, ActionResult>() {
                    @Override
                    public ActionResult call(Boolean aBoolean) {
                        return new ActionResult();
                    }
                });
    }
}
