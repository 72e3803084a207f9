// Stand-in for androidx.databinding's DataBindingComponent: a small working replacement written
// from what the generated classes call.
package androidx.databinding;

/**
 * The generated code only passes this type around (it is always null here, since no binding
 * adapter of this app needs an instance), so it is an empty marker interface.
 */
public interface DataBindingComponent {
}
