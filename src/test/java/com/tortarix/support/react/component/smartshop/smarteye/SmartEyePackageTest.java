package com.tortarix.support.react.component.smartshop.smarteye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.gartetro.doraimageplayer.DoraImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmartEyePackageTest {

    @Test
    public void imageViewShowsTheImageAndTellsJsItRendered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        List<ViewManager> managers = new SmartEyePackage().createViewManagers(reactContext);
        assertEquals(1, managers.size());
        RNDoraImageManager manager = (RNDoraImageManager) managers.get(0);
        assertEquals("DoraVideoViewAndroid", manager.getName());

        File image = new File(app.getCacheDir(), "shop.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(image.toPath(), png.toByteArray());
        DoraImageView view = manager.createViewInstance(new ThemedReactContext(reactContext, app));
        view.setId(42);
        manager.setVideoPath(view, image.getPath());

        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
        ReactContext.JSCall call = reactContext.getJSCalls().get(0);
        assertEquals("receiveEvent", call.method);
        assertEquals(42, call.args.get(0));
        assertEquals("onRenderFinish", call.args.get(1));
    }
}
