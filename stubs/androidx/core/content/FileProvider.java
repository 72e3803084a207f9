// Stand-in for androidx.core.content.FileProvider: the support library 28.0.0 class
// android.support.v4.content.FileProvider under the androidx name.
package androidx.core.content;

public class FileProvider extends android.support.v4.content.FileProvider {
}
