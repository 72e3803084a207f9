// Stand-in for androidx.databinding's BaseObservable: a small working replacement written from what
// the generated classes and view models call.
package androidx.databinding;

/**
 * An {@link Observable} that keeps its callbacks in a {@link CallbackRegistry} (from
 * databinding-common), so callbacks may add or remove themselves while being notified.
 */
public class BaseObservable implements Observable {
    private static final CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>
            NOTIFIER = new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender,
                        int propertyId, Void unused) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            };

    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry;

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;
        synchronized (this) {
            if (registry == null) {
                registry = new CallbackRegistry<>(NOTIFIER);
            }
            callbacks = registry;
        }
        callbacks.add(callback); // a callback already registered is not added twice
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;
        synchronized (this) {
            callbacks = registry;
        }
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /** Tells every callback that all properties changed (property id 0, BR._all). */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /** Tells every callback that the property with the given BR id changed. */
    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;
        synchronized (this) {
            callbacks = registry;
        }
        if (callbacks != null) {
            callbacks.notifyCallbacks(this, fieldId, null);
        }
    }
}
