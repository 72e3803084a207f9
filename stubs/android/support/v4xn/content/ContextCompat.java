// Stand-in for Xiaoneng's repackaged support library class
// android.support.v4xn.content.ContextCompat (not served here): the support library 28.0.0 class
// android.support.v4.content.ContextCompat under that name.
package android.support.v4xn.content;

public class ContextCompat extends android.support.v4.content.ContextCompat {
}
