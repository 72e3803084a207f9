package com.tortarix.base.jlocalstorage.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tortarix.base.jlocalstorage.di.modules.JLocalStorageModule;
import com.tortarix.base.jlocalstorage.di.modules.JLocalStorageModule_ProvideJLocalStorageFactory;
import com.tortarix.base.jlocalstorage.di.modules.JLocalStorageModule_ProvideJSessionLocalStorageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JLocalStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final JLocalStorageModule module = new JLocalStorageModule();

    @Test
    public void savedValueIsReadBackByANewStoreAndAbsentKeysReadNull() {
        JLocalStorage storage = JLocalStorageModule_ProvideJLocalStorageFactory.proxyProvideJLocalStorage(module, context);
        assertTrue(storage.observableSave("last_login_phone", "13800000000").toBlocking().single());

        JLocalStorage reopened = JLocalStorageModule_ProvideJLocalStorageFactory.proxyProvideJLocalStorage(module, context);
        assertEquals("13800000000", reopened.observableGet("last_login_phone").toBlocking().single());
        assertEquals("13800000000", reopened.get("last_login_phone"));
        assertNull(reopened.observableGet("app_session").toBlocking().single());
    }

    @Test
    public void sessionStoreIsSeparateAndClearLeavesTheLocalStore() {
        JLocalStorage storage = JLocalStorageModule_ProvideJLocalStorageFactory.proxyProvideJLocalStorage(module, context);
        JSessionLocalStorage session = JLocalStorageModule_ProvideJSessionLocalStorageFactory.proxyProvideJSessionLocalStorage(module, context);
        storage.save("catalog", "kept");
        session.save("catalog", "per login");
        assertEquals("kept", storage.get("catalog"));

        session.clear();
        assertNull(session.get("catalog"));
        assertEquals("kept", storage.get("catalog"));
    }
}
