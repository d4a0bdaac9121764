// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not on Maven Central), under the short
// package name the app imports.
package refreshconstant;

/** States of a SmartRefreshLayout. */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
