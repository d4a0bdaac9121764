package com.ch999.baseres;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /** Lists report their scroll state: images of the top screen pause while a list flings. */
    public static void setRecyclerViewScrollState(int newState) {
        Activity top = ActivityUtils.getTopActivity();
        if (!ActivityUtils.isActivityAlive(top)) return;
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(top).pauseRequests();
        } else {
            Glide.with(top).resumeRequests();
        }
    }
}
