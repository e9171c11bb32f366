// Stand-in for the DKPlayer (com.dueeeke.videoplayer) VideoView: no playback, only its state.
package com.dueeeke.videoplayer.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var url: String? = null
    private var playing = false

    fun setUrl(url: String?) {
        this.url = url
    }

    /**
     * Sets a flag only; DKPlayer's VideoView starts playback.
     */
    fun start() {
        playing = true
    }

    fun isPlaying() = playing

    fun isFullScreen() = false

    fun release() {
        playing = false
    }
}
