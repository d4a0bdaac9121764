// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not on Maven Central), under the short
// package name the app imports.
package refreshlistener;

import androidx.annotation.NonNull;

import refreshapi.RefreshHeader;
import refreshapi.RefreshLayout;
import refreshconstant.RefreshState;

/** Refresh, load-more, header drag and state callbacks of a SmartRefreshLayout. */
public interface OnMultiPurposeListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
