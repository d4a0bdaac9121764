package com.ch999.product.helper

/**
 * Which list video plays: at most one at a time, under its list's tag and position, muted or not,
 * paused with the page. The pictures come from the player stand-in (no video is decoded here).
 */
object VideoPlayerManager {
    val controller = Controller()

    class Controller {
        private val manager = Manager()

        fun instance() = manager

        fun releaseAllVideos() = manager.stop()

        fun onPause() {
            manager.isPaused = true
        }

        fun onResume() {
            manager.isPaused = false
        }
    }

    class Manager {
        var playPosition = -1
        var playTag = ""
        var isPaused = false
        private var needMute = true

        fun setNeedMute(mute: Boolean) {
            needMute = mute
        }

        fun isNeedMute() = needMute

        fun play(tag: String, position: Int) {
            playTag = tag
            playPosition = position
            isPaused = false
        }

        fun stop() {
            playTag = ""
            playPosition = -1
        }
    }
}
