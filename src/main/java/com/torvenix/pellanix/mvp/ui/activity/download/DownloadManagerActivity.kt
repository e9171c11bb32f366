package com.torvenix.pellanix.mvp.ui.activity.download

import android.app.Activity
import android.os.Bundle
import android.widget.ListView
import app.config.AppConfig
import app.core.common.event.download.AppInfoEvent
import app.download.adapter.DownloadListAdapter
import app.download.cache.AppCache
import com.alibaba.android.arouter.facade.annotation.Route
import h.q.b.j.n.DownloadEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList

/** The download manager: AppCache's apps, unfinished ones first, then the finished (state 5). */
@Route(path = AppConfig.RoutePaths.downloadManagerRoute)
class DownloadManagerActivity : Activity(), DownloadListAdapter.OnDataChangeListener {
    private val adapter = DownloadListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.listener = this
        setContentView(ListView(this).also {
            it.id = android.R.id.list
            it.adapter = adapter
        })
        refreshDownloadList()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDataChanged() = refreshDownloadList()

    fun refreshDownloadList() {
        val (done, running) = AppCache.getAppInfoMap().orEmpty().values.sortedBy { it.appid }.partition { it.state == 5 }
        val positions = ArrayList<Int>()
        val titles = ArrayList<String>()
        if (running.isNotEmpty()) {
            positions.add(0)
            titles.add("下载中(${running.size})")
        }
        if (done.isNotEmpty()) {
            positions.add(running.size)
            titles.add("已完成(${done.size})")
        }
        adapter.setData(LinkedList(running + done), positions, titles.toTypedArray())
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(event: DownloadEvent) = adapter.updateProgress(event.info)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppInfoEvent(event: AppInfoEvent) = adapter.refreshItem(event.info)
}
