/*
 * Builds the phone and account login activities under Robolectric and drives them through their
 * bound views. It checks the view model, the buttons' enabled state and the errors shown. A server
 * started once for the class answers the sign-in and captcha requests; HostSetting points the app
 * at it and puts the previous host back afterwards. Sign-in tests end in assertSignedInToTheHome,
 * which waits for the screen to finish and checks the result it hands back. Values saved to local
 * storage before an activity is built are what the screen shows in its boxes.
 */
package com.tortarix.app.buz.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.tortarix.app.TortarixApp;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.FastLoginActivityBinding;
import com.tortarix.stubserver.HostSetting;
import com.tortarix.stubserver.ReplacementServer;
import com.tortarix.support.route.model.ParcelableAction;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The two login screens: the remembered name shows in its box, typed text reaches the view model
 * through the two-way bindings, the buttons follow what has been filled in, and a sign-in on the
 * replacement server runs its reply or shows its refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivitiesTest {

    // a server of the class's own (the listener's lives outside Robolectric's class loader): the
    // test reads the captcha it sends
    static ReplacementServer server;
    /**
     * The host setting in force before the class ran, returned by set and given back to restore.
     */
    static String otherServer;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ReplacementServer.start(0);
        // The app sends its requests to this server for the whole class.
        otherServer = HostSetting.set(server.url());
    }

    @AfterClass
    public static void stopServer() {
        // The host is restored before the server stops.
        HostSetting.restore(otherServer);
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling and 10 ms sleeps; it returns quietly on timeout, so callers
        // assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    static FastLoginActivityBinding binding(FastLoginActivity activity) throws Exception {
        // The field is read by reflection, so renaming it breaks this at run time rather than at
        // compile time.
        Field field = FastLoginActivity.class.getDeclaredField("fastLoginActivityBinding");
        field.setAccessible(true);
        return (FastLoginActivityBinding) field.get(activity);
    }

    /** The screen finished with the reply's home action, the session holding the reply's token. */
    static void assertSignedInToTheHome(BaseActivity activity) throws InterruptedException {
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // Only the token's presence is checked, not its value.
        assertNotNull(activity.getAppSessionManager().getAppSession().getToken());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the reply's next action as a parcelable under RESULT_ACTION.
        ParcelableAction home = shadowOf(activity).getResultIntent().getParcelableExtra(BaseActivity.RESULT_ACTION);
        assertEquals("/nebula_mobile/catalog.html", home.getArgs().get("path").getAsString());
    }

    @Test
    public void phoneLoginFieldsReachTheViewModelAndEnableTheButtons() {
        // Saved before the activity is built, so the screen finds it when it starts.
        TortarixApp.getApp().getAppComponent().jLocalStorage().save("last_login_phone", "13800000000");
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        idle();

        assertEquals("13800000000", activity.binding.phone.getText().toString());
        // A filled-in phone alone enables the captcha button, while login also needs a code.
        assertTrue(activity.binding.captchaButton.isEnabled());
        assertFalse(activity.binding.loginButton.isEnabled());
        // The remembered number passes, so no error shows at start.
        assertNull(activity.binding.captcha.getError());

        // Text typed into the box reaches the view model through the two-way binding once the
        // looper has run.
        activity.binding.captcha.setText("1234");
        idle();
        assertEquals("1234", activity.vm.getCaptchaInput().get());
        assertTrue(activity.binding.loginButton.isEnabled());

        activity.binding.phone.setText("");
        idle();
        assertEquals("", activity.vm.getPhoneInput().get());
        // Clearing the phone both shows the empty-phone error and disables login again.
        assertEquals("手机号不能为空", activity.binding.phone.getError().toString());
        assertFalse(activity.binding.loginButton.isEnabled());
    }

    @Test
    public void accountLoginFieldsReachTheViewModelAndEnableTheButton() throws Exception {
        TortarixApp.getApp().getAppComponent().jLocalStorage().save("last_login", "alice");
        FastLoginActivity activity = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        idle();
        FastLoginActivityBinding binding = binding(activity);

        assertEquals("alice", binding.userName.getText().toString());
        // With a name but no password the button stays off.
        assertFalse(binding.loginButton.isEnabled());

        binding.password.setText("secret");
        idle();
        assertEquals("secret", binding.getLoginVM().getPassword().get());
        assertTrue(binding.loginButton.isEnabled());

        binding.userName.setText("bob");
        idle();
        assertEquals("bob", binding.getLoginVM().getUserName().get());
    }

    @Test
    public void phoneLoginWithTheCaptchaTheServerSentRunsItsReply() throws Exception {
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        activity.binding.phone.setText("13800000001");
        activity.binding.captchaButton.performClick();
        // Waits until the button's label leaves its initial text, which shows that the server's
        // reply has arrived.
        await(() -> !activity.binding.captchaButton.getText().toString().equals("获取验证码"));
        // counting down from the server's interval
        assertEquals("60秒后重发", activity.binding.captchaButton.getText().toString());
        // The button stays disabled while it counts down.
        assertFalse(activity.binding.captchaButton.isEnabled());

        // a wrong code: the server's 404 carries no "code", its message shows under the phone
        activity.binding.captcha.setText("x");
        // The checkbox is ticked before the login button is pressed.
        activity.findViewById(R.id.phone_checkbox).performClick();
        activity.binding.loginButton.performClick();
        await(() -> activity.binding.phone.getError() != null);
        assertEquals("验证码错误", activity.binding.phone.getError().toString());

        // The code the server recorded for this number, read from the server object the class
        // shares.
        activity.binding.captcha.setText(server.captchaSentTo("13800000001"));
        activity.binding.loginButton.performClick();
        assertSignedInToTheHome(activity);
    }

    @Test
    public void accountLoginShowsAWrongPasswordThenRunsTheReply() throws Exception {
        FastLoginActivity activity = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        FastLoginActivityBinding binding = binding(activity);
        binding.userName.setText("zhangsan");
        binding.password.setText("nebula000");
        // As on the phone screen, the checkbox is ticked before signing in.
        binding.checkbox.performClick();
        binding.loginButton.performClick();
        await(() -> binding.password.getError() != null);
        // the server's 404 with a "code" is a password error
        assertEquals("密码错误", binding.password.getError().toString());
        // The refusal is shown only under the password box.
        assertNull(binding.userName.getError());

        binding.password.setText("nebula123");
        binding.loginButton.performClick();
        assertSignedInToTheHome(activity);
    }

    @Test
    public void privacyAgreementLoadsThePageFromTheServer() {
        PrivacyAgreementActivity activity = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.show_xy);
        // The page's URL is built from the server address the class set.
        assertEquals(server.url() + "/public/yinsixieyi.html", shadowOf(page).getLastLoadedUrl());
    }
}
