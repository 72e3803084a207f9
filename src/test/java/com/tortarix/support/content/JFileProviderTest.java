/*
 * Checks that files committed by ContentStorageManager are served through the app's FileProvider
 * authority. commit stores the base64-decoded bytes under a generated path, getUriForFile maps
 * that file to a content URI under the content_file root, and the content resolver reads the same
 * bytes back through that URI. The provider's static root cache is cleared before and after, so
 * roots resolved for another test's data folder are never reused.
 */
package com.tortarix.support.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.tortarix.support.content.model.storage.ContentCommitResult;
import com.tortarix.support.content.model.storage.ContentStorageManager;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JFileProviderTest {

    /**
     * FileProvider keeps the roots of each authority in a static cache, but every test has its own
     * data folder: the cache is emptied around this test.
     */
    @Before
    @After
    public void forgetCachedRoots() throws Exception {
        // The field is static, so get takes null; if sCache is not found, getDeclaredField throws
        // and the test fails during setup.
        Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void storedContentIsServedByItsContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getPackageName() + ".fileprovider";
        ContentStorageManager storage = new ContentStorageManager(app);
        ContentCommitResult stored = storage.commit(Base64.encodeToString("recorded voice".getBytes(), Base64.DEFAULT), "mp3");

        // the authority that UpgradeHelper, WebViewActivity and WXShareService ask for
        Uri uri = FileProvider.getUriForFile(app, authority, storage.getFile(stored.getPath()));
        // The stored path must start with a slash, as it is appended straight after content_file
        // in the expected URI.
        assertEquals("content://com.tortarix.nebula.fileprovider/content_file" + stored.getPath(), uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("recorded voice", IOUtils.toString(in, "UTF-8"));
        }

        // files of the app outside the content store get URIs of the same provider
        File apk = new File(app.getExternalFilesDir(null), "apk/nebula.apk");
        // The apk file need not exist; its URI comes from the path alone, mapped against the
        // external_files root.
        assertEquals("content://com.tortarix.nebula.fileprovider/external_files/apk/nebula.apk",
                FileProvider.getUriForFile(app, authority, apk).toString());

        try {
            // A path that climbs out of content_file with .. must be refused: openInputStream is
            // expected to throw FileNotFoundException, and reaching fail means the file was
            // opened.
            app.getContentResolver().openInputStream(Uri.parse("content://" + authority + "/content_file/../shared_prefs/x.xml"));
            fail("a path out of the content store was opened");
        } catch (FileNotFoundException expected) {
        }
    }
}
