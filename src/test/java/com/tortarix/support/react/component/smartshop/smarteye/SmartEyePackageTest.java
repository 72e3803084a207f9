/*
 * Checks that the DoraImageView made by SmartEyePackage's first view manager tells JS it has
 * rendered once it is given an image path. A small PNG is written to the cache directory and
 * passed through setVideoPath. The first JS call that the context records must then be
 * receiveEvent with the view's id and "onRenderFinish".
 */
package com.tortarix.support.react.component.smartshop.smarteye;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.gartetro.doraimageplayer.DoraImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SmartEyePackageTest {

    @Test
    public void imageViewTellsJsItRendered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        // The image view manager is taken as the first view manager the package creates.
        RNDoraImageManager manager = (RNDoraImageManager) new SmartEyePackage().createViewManagers(reactContext).get(0);

        File image = new File(app.getCacheDir(), "shop.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8x6 bitmap written as PNG only to give the view a file it can decode.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(image.toPath(), png.toByteArray());
        DoraImageView view = manager.createViewInstance(new ThemedReactContext(reactContext, app));
        // The id the event is expected to carry as its first argument.
        view.setId(42);
        manager.setVideoPath(view, image.getPath());

        // The context records the calls made to JS, and the render event must be the first one.
        ReactContext.JSCall call = reactContext.getJSCalls().get(0);
        assertEquals("receiveEvent", call.method);
        assertEquals(42, call.args.get(0));
        assertEquals("onRenderFinish", call.args.get(1));
    }
}
