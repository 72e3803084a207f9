/*
 * Converts the args to a JSONObject, reads the message type and share scene, and hands them to the
 * WeChat share service. Each Boolean it emits becomes an empty ActionResult, whether true or
 * false.
 */
package com.tortarix.support.route.model.actionprocessor;

import com.tortarix.base.util.JSONConvert;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.model.ActionResult;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class WeChatProcessor implements BaseProcessor {

	@Override
	public Observable<ActionResult> execute(ActionProcessor actionProcessor, Action action) {
		JSONObject args = JSONConvert.from(action.getArgs());

		// A missing "type" passes null on to the share service.
		String messageType = args.optString("type", null);
		int scene = readSceneFromArgs(args);

		return actionProcessor.getActionContext().getWxShareService()
			.share(messageType, scene, args)
			.map(new Func1<Boolean, ActionResult>() {
				@Override
				public ActionResult call(Boolean aBoolean) {
					return new ActionResult();
				}
			});
	}

	// 0: 会话, 1: 朋友圈, 2: 收藏
	private int readSceneFromArgs(JSONObject args) {
		// Matching ignores case. For example, "Timeline" gives 1, a missing scene defaults to
		// "session" and gives 0, and an unknown word such as "moments" also falls back to 0.
		String scene = args.optString("scene", "session");
		if (scene.equalsIgnoreCase("session")) {
			return 0;
		} else if (scene.equalsIgnoreCase("timeline")) {
			return  1;
		} else if (scene.equalsIgnoreCase("favorite")) {
			return  2;
		}
		return 0;
	}
}
