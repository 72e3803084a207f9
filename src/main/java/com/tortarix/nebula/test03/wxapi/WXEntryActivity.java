/*
 * Handles callbacks from the WeChat open SDK, mainly the return from a launched mini-program. Both
 * the creating intent and any later intent are passed to handleIntent, which calls back onReq or
 * onResp on this activity. Every response's error code is pushed to WXShareService.wxShareReply,
 * and the activity then finishes.
 */
package com.tortarix.nebula.test03.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.support.third.model.WXShareService;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("open WXEntryActivity");

        Intent intent = this.getIntent();
        if (intent != null) {
            // A null intent is skipped, so nothing is dispatched and the activity stays open.
            wxapi.handleIntent(intent, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance receives later callbacks here rather than in onCreate.
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response sends its error code to the share reply stream, which launchMiniProgram
        // waits on, and closes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // This cast is valid only inside the COMMAND_LAUNCH_WX_MINIPROGRAM branch, where the
            // SDK supplies a WXLaunchMiniProgram.Resp.
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg; //对应JsApi navigateBackApplication中的extraData字段数据
            // Both branches push errCode and finish in the same way; the type check only matters
            // for reading extMsg.
            WXShareService.wxShareReply.onNext(resp.errCode);
            finish();
        } else {
            WXShareService.wxShareReply.onNext(resp.errCode);
            finish();
        }
    }
}
