// Stand-in for the DKPlayer (com.dueeeke.videoplayer) VideoViewManager: the players kept by tag.
package com.dueeeke.videoplayer.player

class VideoViewManager private constructor() {
    private val views = HashMap<String, VideoView>()

    fun add(view: VideoView, tag: String) {
        views.put(tag, view)?.takeIf { it !== view }?.release()
    }

    fun releaseByTag(tag: String) {
        views.remove(tag)?.release()
    }

    companion object {
        private val INSTANCE = VideoViewManager()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
