// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not on Maven Central), under the short
// package name the app imports.
package refreshapi;

import androidx.annotation.NonNull;

/** The refresh container as its listeners see it. */
public interface RefreshLayout {
    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    RefreshLayout setOnMultiPurposeListener(refreshlistener.OnMultiPurposeListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Shows the refreshing header without calling onRefresh. */
    boolean autoRefreshAnimationOnly();
}
