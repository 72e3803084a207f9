/*
 * Checks that a WeChat mini-program launch started through WXShareService completes or fails
 * depending on the response WXEntryActivity receives. setUp starts the launch with a stub IWXAPI
 * and subscribes, and the stream must stay open until a response arrives. Each test then hands a
 * response to a fresh WXEntryActivity and checks both the stream's outcome and that the activity
 * finishes.
 */
package com.tortarix.nebula.test03.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tortarix.support.third.model.WXShareService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat: takes every request. */
    private final IWXAPI wxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
            (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null);

    /**
     * Receives the launch stream subscribed in setUp; JUnit creates a new instance for each test,
     * so tests do not share it.
     */
    private final TestSubscriber<Boolean> launch = new TestSubscriber<>();

    @Before
    public void setUp() throws Exception {
        // Work scheduled on the computation scheduler runs at once on the calling thread, so the
        // outcome is visible as soon as onResp returns.
        RxJavaHooks.setOnComputationScheduler(scheduler -> Schedulers.immediate());
        new WXShareService(wxapi, null, RuntimeEnvironment.getApplication())
                .launchMiniProgram(new JSONObject().put("user_name", "gh_shop").put("path", "pages/index"))
                .subscribe(launch);
        // No value, error or completion yet: the launch waits for WeChat's answer.
        launch.assertNoTerminalEvent();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so later tests are unaffected.
        RxJavaHooks.reset();
    }

    private void weChatAnswers(int errCode) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = errCode;
        // get without setup creates the activity without running its lifecycle, and onResp is then
        // called on it directly.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).get();
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void miniProgramLaunchEndsWhenWeChatAnswers() {
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        launch.assertValue(true);
        launch.assertCompleted();
    }

    @Test
    public void cancelledMiniProgramLaunchFails() {
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A user cancel becomes a RuntimeException carrying the cancel text.
        launch.assertError(RuntimeException.class);
        assertEquals("用户取消", launch.getOnErrorEvents().get(0).getMessage());
    }
}
