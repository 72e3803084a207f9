// Stand-in for React Native's com.facebook.react.bridge.ReactContext (no JS engine here): holds the
// native modules by name and calls their @ReactMethod methods as the bridge would; tells the
// lifecycle listeners of the host's state; calls on a JS module are queued for JS, which is not
// here to take them (getJSCalls shows them).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.common.LifecycleState;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

public class ReactContext extends ContextWrapper {

    /** One call on a JS module: the method name and the arguments. */
    public static final class JSCall {
        public final String method;
        public final List<Object> args;

        JSCall(String method, Object[] args) {
            this.method = method;
            this.args = args == null ? new ArrayList<>() : Arrays.asList(args);
        }
    }

    private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final List<LifecycleEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<JSCall> mJSCalls = new CopyOnWriteArrayList<>();
    private LifecycleState mState = LifecycleState.BEFORE_CREATE;
    private @Nullable WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** Registers a module under its name. */
    public void addNativeModule(NativeModule module) {
        // A duplicate name silently replaces the earlier module, while React Native throws unless
        // the newer module may override it.
        mNativeModules.put(module.getName(), module);
    }

    /** Calls the @ReactMethod {@code methodName} of the module named {@code moduleName}, as a JS call would. */
    public void callNativeModule(String moduleName, String methodName, Object... args) {
        NativeModule module = mNativeModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == args.length) {
                try {
                    method.invoke(module, args);
                    return;
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName + " with " + args.length + " arguments");
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        // A new proxy is made on each call, while React Native caches one instance per interface.
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Log.i("ReactNative", "JS call " + jsInterface.getSimpleName() + "." + method.getName() + Arrays.toString(args));
                mJSCalls.add(new JSCall(method.getName(), args));
                return null;
            }
        });
    }

    /** The calls made on JS modules so far, oldest first. */
    public List<JSCall> getJSCalls() {
        return mJSCalls;
    }

    /** A listener added while the host is resumed hears onHostResume at once. */
    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mListeners.add(listener);
        if (mState == LifecycleState.RESUMED) {
            // It runs on the caller's thread, while React Native posts this call to its UI thread.
            listener.onHostResume();
        }
    }

    public @Nullable Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void onHostResume(@Nullable Activity activity) {
        // There is no UI-thread check here, while React Native makes one in resume, pause and
        // destroy.
        mState = LifecycleState.RESUMED;
        mCurrentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener listener : mListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        mState = LifecycleState.BEFORE_RESUME;
        for (LifecycleEventListener listener : mListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        mState = LifecycleState.BEFORE_CREATE;
        for (LifecycleEventListener listener : mListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
    }
}
