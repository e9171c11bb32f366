package forum.widget.page

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pellanix.forum.widget.recyclerview.ContentStatusView
import com.pellanix.forum.widget.recyclerview.FooterStatusView

/** An adapter that PageLoadHelper fills: its data rows, then the footer row once there is data. */
abstract class PageAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    val dataList: MutableList<T> = ArrayList()
    var footer: View? = null

    /** Called when the footer row is bound, that is when the list is scrolled to its end. */
    var onFooterShown: (() -> Unit)? = null
}

/**
 * Pages a list: asks for the first page at init and for the next one when the footer shows or is
 * tapped (so a failed page can be asked again); page 1 replaces the rows, later pages append; the
 * footer tells "loading" or "no more", and the content status view shows when page 1 fails.
 */
class PageLoadHelper<T, VH : RecyclerView.ViewHolder> {
    private lateinit var adapter: PageAdapter<T, VH>
    private lateinit var statusView: ContentStatusView
    private lateinit var footer: FooterStatusView
    private var loadingMoreText = ""
    private var failedText = ""
    private var noMoreText = ""
    private var page = 1
    private var loading = false
    private var hasMore = true

    fun init(
        adapter: PageAdapter<T, VH>, statusView: ContentStatusView, refreshView: View?,
        footer: FooterStatusView, listener: OnPageLoadListener<Int>
    ) {
        this.adapter = adapter
        this.statusView = statusView
        this.footer = footer
        adapter.footer = footer
        adapter.onFooterShown = {
            if (!loading && hasMore) {
                loading = true
                footer.text = loadingMoreText
                listener.onLoad(page + 1)
            }
        }
        footer.setOnClickListener { adapter.onFooterShown?.invoke() }
        loading = true
        listener.onLoad(null)
    }

    /** The footer's texts: while the next page loads, when it fails, and when there is no more. */
    fun setStatusText(type: Int, emptyText: String, loadingMoreText: String, failedText: String, noMoreText: String) {
        this.loadingMoreText = loadingMoreText
        this.failedText = failedText
        this.noMoreText = noMoreText
        footer.text = loadingMoreText
    }

    fun onLoadSuccess(page: Int, list: List<T>) {
        this.page = page
        loading = false
        hasMore = list.isNotEmpty()
        if (!hasMore) footer.text = noMoreText
        if (page == 1) adapter.dataList.clear()
        adapter.dataList.addAll(list)
        statusView.visibility = View.GONE
        adapter.notifyDataSetChanged()
    }

    fun onLoadFailed(page: Int) {
        loading = false
        if (page == 1) statusView.visibility = View.VISIBLE else footer.text = failedText
    }

    fun onNoMoreData(page: Int, emptyText: String, noMoreText: String) {
        loading = false
        hasMore = false
        footer.text = noMoreText
    }
}
