// Stand-in for androidx.databinding's ObservableField: a small working replacement written from
// what the generated classes and view models call.
package androidx.databinding;

/**
 * Holds one value and notifies its callbacks (with property id 0) when {@link #set} stores a
 * different object. As in the real class the comparison is by reference, so setting the very
 * same object again does not notify.
 */
public class ObservableField<T> extends BaseObservable {
    private T held;

    public ObservableField() {
    }

    public ObservableField(T value) {
        held = value;
    }

    public T get() {
        return held;
    }

    public void set(T value) {
        if (value != held) {
            held = value;
            notifyChange();
        }
    }
}
