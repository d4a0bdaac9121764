package com.ch999.commonUI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that tells its screen when more items may be loaded: only while it is being scrolled
 * towards its end.
 */
public class AutoLoadRecyclerView extends RecyclerView {

    private boolean scrollingDown;

    public AutoLoadRecyclerView(Context context) {
        super(context);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy != 0) scrollingDown = dy > 0;
    }

    public boolean canAutoLoad() {
        return scrollingDown;
    }

    public boolean canLoadMore() {
        return canAutoLoad();
    }
}
