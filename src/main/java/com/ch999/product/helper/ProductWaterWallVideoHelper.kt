/*
 * Autoplays videos in a waterfall RecyclerView. Scroll callbacks pick the first visible item shown
 * from its top edge, then post stop and play requests to a main-thread Handler, which calls the
 * adapter's stopPlay or startPlay. The adapter is captured from each scroll callback, so queued
 * messages do nothing before the first callback and after destroy. Mute state is a companion field
 * shared by all instances and is pushed to the player controller. Lifecycle events forward pause
 * and resume, and release all videos on destroy.
 */
package com.ch999.product.helper

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.adapter.ProductWaterFallMainImgAdapter
import com.ch999.product.adapter.RecommendProductWaterfallAdapter

class ProductWaterWallVideoHelper(lifecycleOwner: LifecycleOwner) : LifecycleObserver {

    private val MSG_STOP = 1000000
    private val MSG_PLAY = 2000000

    // 首次进入且播放位置为 0 时立即播放，其余情况延时播放
    private var isFirstIn = true


    init {
        lifecycleOwner.lifecycle.addObserver(this)
        // Each new helper starts muted, which also resets the shared flag for every other
        // instance.
        needMute = true
        // 同步数据
        VideoPlayerManager.controller.instance().setNeedMute(needMute)
    }

    // 是否静音
    companion object {
        private var needMute : Boolean = true
        fun isNeedMute() : Boolean {
            return needMute
        }
    }

    val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) {
            when (it.what) {
                MSG_PLAY -> {
                    adapter?.startPlay(it.obj as Int)
                }
                MSG_STOP -> {
                    adapter?.stopPlay(it.obj as Int)
                }
            }
            return@Handler false
        }
    }

    private var adapter : RecommendProductWaterfallAdapter? = null

    private fun sendPlayMessage(position : Int) {
        handler.removeMessages(MSG_PLAY)
        // Removing the pending play first keeps only the latest position. Only a first request for
        // position 0 runs at once; any other waits 300 ms. For example, a first call with 3 is
        // delayed, and isFirstIn is cleared either way.
        handler.sendMessageDelayed(Message.obtain(handler, MSG_PLAY, position), if (isFirstIn && position == 0) 0 else 300)
        isFirstIn = false
    }

    private fun sendStopMessage(position : Int) {
        // Stop messages are sent at once and are never deduplicated.
        Message.obtain(handler, MSG_STOP, position).sendToTarget()
    }

    // 切换静音状态
    fun toggleMute() {
        // Flips the controller's current flag rather than the local copy, so the two cannot drift
        // apart.
        needMute = !VideoPlayerManager.controller.instance().isNeedMute()
        VideoPlayerManager.controller.instance().setNeedMute(needMute)
    }

    private var firstVideoVisibleItem = 0

    fun onScrollStateChanged(
        adapter: RecommendProductWaterfallAdapter,
        newState: Int
    ) {
        this.adapter = adapter
        // 滚动停止后，播放首个可见的视频项
        if (adapter.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
            && VideoPlayerManager.controller.instance().playPosition != firstVideoVisibleItem) {
            sendPlayMessage(firstVideoVisibleItem)
        }
    }

    fun onScrolled(
        adapter: RecommendProductWaterfallAdapter,
        layoutManager: LinearLayoutManager,
    ) {
        this.adapter = adapter
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Fallback used when no item in the loop qualifies.
        firstVideoVisibleItem = firstVisibleItemPosition
        // 寻找可见的 item 是否需要播放
        val rect = Rect()
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            val view: View? = layoutManager.findViewByPosition(i)
            view?.getLocalVisibleRect(rect)
            // An item qualifies when its visible area starts at its top and is at least as tall as
            // it is wide. For example, a 300×400 visible rect qualifies and a 300×200 one does
            // not.
            if (rect.top == 0 && rect.height() >= rect.width()) {
                firstVideoVisibleItem = i
                break
            }
        }
        if (VideoPlayerManager.controller.instance().playPosition == firstVideoVisibleItem) {
            return
        }
        val playPosition = VideoPlayerManager.controller.instance().playPosition
        // All videos are released only when the player tag belongs to the main-image adapter.
        if (VideoPlayerManager.controller.instance().playTag == ProductWaterFallMainImgAdapter.getPlayTag()) {
            VideoPlayerManager.controller.releaseAllVideos()
        }
        // 停止播放
        if (playPosition >= 0) {
                sendStopMessage(playPosition)
        }
        // 开始播放滑动后首个可见 item
        if (adapter.recyclerView.scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
            sendPlayMessage(firstVideoVisibleItem)
        }
    }

    // 将当前列表的静音状态同步到播放器
    fun syncMuteState() {
        VideoPlayerManager.controller.instance().setNeedMute(needMute)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        adapter = null
        // Drops pending play and stop messages so none run after destroy.
        handler.removeCallbacksAndMessages(null)
        VideoPlayerManager.controller.releaseAllVideos()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        VideoPlayerManager.controller.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        VideoPlayerManager.controller.onResume()
    }
}
