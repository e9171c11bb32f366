package com.torvenix.pellanix.forum.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.kingja.loadsir.callback.Callback

/** A state page that is one centred line of text. */
abstract class TextCallback(private val text: String) : Callback() {
    override fun onCreateView(context: Context): View =
        TextView(context).also { it.text = text; it.gravity = Gravity.CENTER }
}

class LoadingCallback : TextCallback("加载中…")

class EmptyCallback : TextCallback("暂无数据")

class ErrorCallback : TextCallback("加载失败，点击重试")

class TimeoutCallback : TextCallback("网络连接超时，点击重试")
