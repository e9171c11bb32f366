/*
 * Hands each footer view request to a SimpleLoadMoreView, so the lists get the library's stock
 * footer through their own class.
 */
package app.loadmore

import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The lists' load-more footer: the library's plain footer (loading, fail and end states). */
class LoadMoreView : BaseLoadMoreView() {
    /**
     * The root view comes from this delegate, so the views its getters look up in the holder exist
     * in that layout.
     */
    private val footer = SimpleLoadMoreView()

    override fun getRootView(parent: ViewGroup) = footer.getRootView(parent)

    override fun getLoadingView(holder: BaseViewHolder) = footer.getLoadingView(holder)

    override fun getLoadComplete(holder: BaseViewHolder) = footer.getLoadComplete(holder)

    override fun getLoadEndView(holder: BaseViewHolder) = footer.getLoadEndView(holder)

    override fun getLoadFailView(holder: BaseViewHolder) = footer.getLoadFailView(holder)
}
