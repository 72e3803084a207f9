/*
 * Switches the current shop. It parses args.value as a Shop, blanks its code and address, and
 * stores it with its id in the session's context info when a session exists. It then tells the
 * activity the shop's name. All of this runs when execute is called, not on subscription.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.google.gson.Gson;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.auth.model.Shop;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import rx.Observable;

public class SetInfoProcessor implements BaseProcessor {

    @Override
    public Observable<ActionResult> execute(ActionProcessor actionProcessor, Action action) {
        // 获取会话
        AppSession session = actionProcessor.getActionContext().getAppSessionManager().getAppSession();
        // 取出店铺信息
        Shop shop = new Gson().fromJson(action.getArgs().getAsJsonObject("value"), Shop.class);
        // 清空编码和地址
        shop.setCode("");
        shop.setAddress("");

        // 更新店铺信息
        if (session != null) {
            // Requires a non-null shop id; its string form becomes the shop id.
            session.getContextInfo().setShopId(shop.getId().toString());
            session.getContextInfo().setShop(shop);
            // Writes the same context info back through the session setter after both changes.
            session.setContextInfo(session.getContextInfo());
        }

        // 通知界面店铺已切换
        actionProcessor.getActionContext().getActivity().shopSelected(shop.getName());
        return Observable.just(new ActionResult());
    }
}
