// Stand-in for androidx.viewbinding (served only from Google's repository, not Maven Central).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one layout. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
