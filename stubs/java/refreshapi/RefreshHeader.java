// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not on Maven Central), under the short
// package name the app imports.
package refreshapi;

import android.view.View;

import androidx.annotation.NonNull;

import refreshconstant.RefreshState;

/** The view shown above the content while pulling down and refreshing. */
public interface RefreshHeader {
    @NonNull
    View getView();

    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
