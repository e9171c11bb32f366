/*
 * Lays out a board's rows in three bands by position: header holders supplied by the caller, topic
 * rows, and one footer. Each band maps to its own view type. Header holders are handed back as
 * they are rather than created. Topic rows are inflated for the current display type, and the
 * footer wraps the inherited footer view. The display type is kept in the companion, so setting it
 * on one adapter changes it for every board, but only the adapter it was set on is refreshed.
 */
package com.pellanix.forum.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.appinfo.ImageLoader
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.player.VideoViewManager
import com.pellanix.forum.http.bean.forum.ForumTempsInfo
import com.torvenix.pellanix.forum.R
import com.torvenix.pellanix.forum.widget.rv.PageViewHolder
import forum.ui.listener.SortListener
import forum.ui.listener.VideoPlayListener
import forum.ui.presenter.ForumPresenter
import forum.widget.page.PageAdapter

/**
 * A board's list: the header views, then one row per topic in the display type's layout (1 big
 * picture, 2 small picture), with the topic's video in the row, then PageLoadHelper's footer.
 */
class BoradDetailAdapter(private val context: Context?) : PageAdapter<ForumTempsInfo, PageViewHolder>() {
    var forumId: String? = null
    var forumName: String? = null
    private var type: String? = null
    private var sortListener: SortListener? = null
    private var presenter: ForumPresenter? = null
    var videoPlayListener: VideoPlayListener? = null
    private val headers = ArrayList<PageViewHolder>()

    /**
     * The context argument is not stored; image loading keeps using the constructor's context.
     */
    fun init(context: Context?, type: String?, sortListener: SortListener?, presenter: ForumPresenter?) {
        this.type = type
        this.sortListener = sortListener
        this.presenter = presenter
    }

    fun getDisplayType() = displayType

    fun setDisplayType(type: Int) {
        displayType = type
        notifyDataSetChanged()
    }

    fun addHeaderView(holder: PageViewHolder) {
        headers.add(holder)
        notifyDataSetChanged()
    }

    /**
     * The footer counts only when there is at least one topic. For example, 2 headers and 5 topics
     * give 8 items, while 2 headers and no topics give 2.
     */
    override fun getItemCount() = headers.size + dataList.size + if (dataList.isEmpty()) 0 else 1

    /**
     * Each header gets its own type, HEADER plus its index, so the second header is 101; this lets
     * onCreateViewHolder return that exact holder. Topic rows take the display type (1 or 2), and
     * the position after the topics is the footer.
     */
    override fun getItemViewType(position: Int) = when {
        position < headers.size -> HEADER + position
        position < headers.size + dataList.size -> displayType
        else -> FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when {
        // FOOTER (99) is below HEADER, so the footer type never falls into this branch.
        viewType >= HEADER -> headers[viewType - HEADER]
        // The !! throws if the inherited footer view is still null when a footer row is created,
        // which happens only when there are topics.
        viewType == FOOTER -> PageViewHolder(footer!!)
        else -> PageViewHolder(LayoutInflater.from(parent.context).inflate(
            if (viewType == 1) R.layout.dz_item_topic_big else R.layout.dz_item_topic_small, parent, false))
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        if (holder.itemViewType == FOOTER) onFooterShown?.invoke()
        // Headers give a negative index and the footer an index equal to the list size, so
        // getOrNull returns null and binding stops there. A row whose modelData is null stops the
        // same way.
        val topic = dataList.getOrNull(position - headers.size)?.modelData ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_title).text = topic.title
        ImageLoader.load(context, topic.pic, view.findViewById<ImageView>(R.id.iv_pic))
        val player = view.findViewById<VideoView>(R.id.dk_player)
        player.visibility = if (topic.videoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The URL is only set when the player is tapped. The player is registered under the
        // "forum" tag and started, then the topic is marked as playing and the listener is told.
        player.setOnClickListener {
            player.setUrl(topic.videoUrl)
            VideoViewManager.instance().add(player, "forum")
            player.start()
            topic.isVideoPlaying = true
            // Integer division truncates milliseconds to whole seconds: 12,345 ms becomes 12.
            topic.videoStartTime = System.currentTimeMillis() / 1000
            videoPlayListener?.onVideoPlay(topic)
        }
    }

    companion object {
        private const val HEADER = 100
        /**
         * 99 sits below every header type and above the display types 1 and 2, so all three kinds
         * of type stay distinct.
         */
        private const val FOOTER = 99

        /** The rows' display type, 1 big picture, 2 small picture; shared by every board. */
        @JvmField var displayType = 1
        @JvmField var displayTypeChanged = false
        @JvmField var comprehensiveDefaultApplied = false
        @JvmField var boardDefaultApplied = false
    }
}
