// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not on Maven Central).
// A container for one scrolling content view: pulling down at the top shows the header and, past
// its height, refreshes; pulling up at the bottom loads more, until setNoMoreData(true).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import refreshapi.RefreshFooter;
import refreshapi.RefreshHeader;
import refreshapi.RefreshLayout;
import refreshconstant.RefreshState;
import refreshlistener.OnMultiPurposeListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnMultiPurposeListener listener;
    private RefreshState state = RefreshState.None;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When no header or footer child is found, pulling that way stays off here, while the
        // library supplies a default header and footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            moveTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            moveTo(0, RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefreshAnimationOnly() {
        if (state != RefreshState.None || header == null) {
            return false;
        }
        moveTo(height(header), RefreshState.Refreshing);
        return true;
    }

    // ---- layout: content fills the view, header sits above it and footer below, both moved in by the spinner

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && content != null) {
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == content ? 0
                    : header != null && child == header.getView() ? -child.getMeasuredHeight() : height;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private static int height(RefreshHeader header) {
        return Math.max(header.getView().getMeasuredHeight(), 1);
    }

    private int footerHeight() {
        return footer == null ? 0 : Math.max(footer.getView().getMeasuredHeight(), 1);
    }

    // ---- drag

    private boolean canPullDown() {
        return header != null && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return footer != null && enableLoadMore && !noMoreData && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev);
    }

    private boolean startsDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None && !dragging) {
            float dy = ev.getY() - downY;
            dragging = dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startsDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startsDrag(ev)) {
                    drag((int) ((ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void drag(int offset) {
        if (offset > 0 && canPullDown()) {
            int headerHeight = height(header);
            // The pull follows the finger linearly up to three header heights, while the library
            // damps the pull past the header height and caps it at 2.5 header heights by default.
            int max = headerHeight * 3;
            int moved = Math.min(offset, max);
            moveTo(moved, moved >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (listener != null) {
                listener.onHeaderMoving(header, true, moved / (float) headerHeight, moved, headerHeight, max);
            }
        } else if (offset < 0 && canPullUp()) {
            int moved = Math.max(offset, -footerHeight() * 3);
            // No onFooterMoving call goes to the listener here, while the library reports footer
            // moves as it does header moves.
            moveTo(moved, -moved >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            moveTo(0, RefreshState.None);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            moveTo(height(header), RefreshState.Refreshing);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            moveTo(-footerHeight(), RefreshState.Loading);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            moveTo(0, RefreshState.None);
        }
    }

    /**
     * Jumps the children to the offset at once, where the library animates the spinner, so
     * finishRefresh, finishLoadMore and autoRefreshAnimationOnly play no animation here.
     */
    private void moveTo(int offset, RefreshState newState) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (newState == state) {
            return;
        }
        RefreshState old = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
        if (listener != null) {
            listener.onStateChanged(this, old, newState);
        }
    }
}
