package com.tortarix.app.buz.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tortarix.app.TortarixApp;
import com.tortarix.nebula.databinding.FastLoginActivityBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The two login screens: the remembered name shows in its box, typed text reaches the view model
 * through the two-way bindings, and the buttons follow what has been filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivitiesTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneLoginFieldsReachTheViewModelAndEnableTheButtons() {
        TortarixApp.getApp().getAppComponent().jLocalStorage().save("last_login_phone", "13800000000");
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        idle();

        assertEquals("13800000000", activity.binding.phone.getText().toString());
        assertTrue(activity.binding.captchaButton.isEnabled());
        assertFalse(activity.binding.loginButton.isEnabled());
        assertNull(activity.binding.captcha.getError());

        activity.binding.captcha.setText("1234");
        idle();
        assertEquals("1234", activity.vm.getCaptchaInput().get());
        assertTrue(activity.binding.loginButton.isEnabled());

        activity.binding.phone.setText("");
        idle();
        assertEquals("", activity.vm.getPhoneInput().get());
        assertEquals("手机号不能为空", activity.binding.phone.getError().toString());
        assertFalse(activity.binding.loginButton.isEnabled());
    }

    @Test
    public void accountLoginFieldsReachTheViewModelAndEnableTheButton() throws Exception {
        TortarixApp.getApp().getAppComponent().jLocalStorage().save("last_login", "alice");
        FastLoginActivity activity = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        idle();
        Field bindingField = FastLoginActivity.class.getDeclaredField("fastLoginActivityBinding");
        bindingField.setAccessible(true);
        FastLoginActivityBinding binding = (FastLoginActivityBinding) bindingField.get(activity);

        assertEquals("alice", binding.userName.getText().toString());
        assertFalse(binding.loginButton.isEnabled());

        binding.password.setText("secret");
        idle();
        assertEquals("secret", binding.getLoginVM().getPassword().get());
        assertTrue(binding.loginButton.isEnabled());

        binding.userName.setText("bob");
        idle();
        assertEquals("bob", binding.getLoginVM().getUserName().get());
    }
}
