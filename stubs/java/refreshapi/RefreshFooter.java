// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not on Maven Central), under the short
// package name the app imports.
package refreshapi;

import android.view.View;

import androidx.annotation.NonNull;

import refreshconstant.RefreshState;

/** The view shown below the content while pulling up and loading more. */
public interface RefreshFooter {
    @NonNull
    View getView();

    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** Shows that nothing more is to load. */
    void setNoMoreData(boolean noMoreData);
}
