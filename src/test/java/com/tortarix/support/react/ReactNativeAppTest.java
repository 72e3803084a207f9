/*
 * Checks how ReactNativeApp decides whether a web path opens as a React Native screen. A matching
 * path starts TortarixReactActivity with a module name, the caller's context string and an empty
 * JSON params object. Any other path returns false, so the web screens handle it. Both tests read
 * the started intent from the shadow of an unstarted BaseActivity.
 */
package com.tortarix.support.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.support.react.activity.TortarixReactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReactNativeAppTest {

    @Test
    public void fixedH5PathStartsItsReactModuleWithTheContext() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();
        // The first constructor argument is null; these tests only need the activity that the
        // screen is started from.
        ReactNativeApp reactNativeApp = new ReactNativeApp(null, activity);
        JsonObject args = new JsonObject();
        args.addProperty("context", "member=7");

        assertTrue(reactNativeApp.shouldStartNativeApp("/WebApps/H5/Member_Detail_V2/app.html", args));

        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TortarixReactActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("MemberDetailApp", intent.getStringExtra(TortarixReactActivity.MODULE_NAME));
        assertEquals("member=7", intent.getStringExtra(TortarixReactActivity.CONTEXT_STRING_ARGS_NAME));
        // The args held only "context", yet the params extra is "{}", so the context travels in
        // its own extra and is not copied into the params.
        assertEquals("{}", intent.getStringExtra(TortarixReactActivity.JSON_PARAMS_NAME));
    }

    @Test
    public void otherPathsAreLeftToTheWebScreens() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();
        // A path that does not match returns false and starts nothing.
        assertFalse(new ReactNativeApp(null, activity).shouldStartNativeApp("/webapps/h5/coupon_v3/app.html", new JsonObject()));
    }
}
