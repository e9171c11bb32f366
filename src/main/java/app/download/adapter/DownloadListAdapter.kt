/*
 * Feeds a download-manager list with one BmDownloadItem row per AppInfo task and caches each row
 * by appid, so that later status and progress pushes through refreshItem and updateProgress can
 * update a row in place without rebinding the list. setData swaps the list, header positions and
 * titles together and clears that cache, so it has to run before notifyDataSetChanged. Row buttons
 * lead to delete-with-confirmation, redownload after a network check, the detail screen, or
 * uninstall cleanup. These paths change tasks through AppCache and DownloadServiceManager rather
 * than the items list, and most of them then call OnDataChangeListener so the owner reloads the
 * data.
 */
package app.download.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.appinfo.Analytics
import app.appinfo.AppNavigator
import app.appinfo.ToastUtils
import app.download.cache.AppCache
import app.ui.dialog.CommonDialog
import app.ui.dialog.DialogUtils
import app.user.cache.NetworkUtils
import app.user.cache.UrlUtils
import com.torvenix.pellanix.download.utils.BmNetWorkUtils
import com.torvenix.pellanix.mvp.ui.activity.download.DownloadManagerActivity
import com.torvenix.downframework.data.entity.AppInfo
import com.torvenix.downframework.ui.view.BmDownloadItem
import h.q.b.j.n.DownloadEvent
import h.q.c.h.DownloadServiceManager
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList

class DownloadListAdapter @JvmOverloads constructor(private val context: Context?, private var items: LinkedList<AppInfo>? = null) : BaseAdapter() {
    var listener: OnDataChangeListener? = null
    /**
     * Row cache keyed by appid. A row is built once per appid and reused whatever position it
     * appears at, and the cache is emptied only by setData.
     */
    private val itemViews = HashMap<Long, BmDownloadItem>()
    /**
     * List positions that start a section header. titles is read at the same index, so the two
     * arrays must stay aligned.
     */
    private var positions: List<Int>? = null
    private var titles: Array<String>? = null
    override fun getCount(): Int {
        // A null list counts as empty, so the list shows no rows.
        return if (items != null) items!!.size else 0
    }

    override fun getItem(position: Int): Any? {
        return if (items != null) items!![position] else null
    }

    /**
     * The id is the row position, not the appid, so it changes when rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * convertView is ignored. Rows come from itemViews, or are built new when the appid has no
     * cached row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val info = if (items != null) items!![position] else null
        // A null info gets a new view on every call, and that view is never cached.
        var myView = if (info != null) itemViews[info.appid] else null
        if (myView == null) {
            myView = BmDownloadItem(context)
            if (info != null) {
                itemViews[info.appid] = myView
            }
        }
        myView.setIcon(info?.icon)
        // A sign of "1" puts a fixed label in front of the app name. Any other value, null
        // included, shows the name alone.
        if (TextUtils.equals("1", info?.sign)){
            myView.setTitle("(加速版)${info?.appname}")
        }else{
            myView.setTitle(info?.appname)
        }
        if (info != null) {
            myView.setRate(info)
        }
        // Header titles are matched by index. With positions [0, 3] and titles ["a", "b"], the row
        // at position 3 gets header "b".
        if (positions != null && positions!!.contains(position)) {
            val index = positions!!.indexOf(position)
            myView.setHead(if (titles != null) titles!![index] else "") {
                // removes every item from the last one down to this section's first one
                val start = if (items != null) items!!.size - 1 else -1
                // With 7 items and a header at position 3, start is 6, so items 6, 5, 4 and 3 are
                // removed from AppCache.
                deleteRange(start, position)
            }
        }
        myView.setButtonListener(info)
        myView.setButtonDeleteListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (info != null) {
                    showDeleteDialog(info)
                }
            }
        })
        myView.setIconListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val target = UrlUtils.getDetailUrl(info?.apppackagename ?: "", "")
                val parameters = Bundle()

                // A state 5 task with a nonzero modListId opens the detail page with modDetailsId,
                // or with appid when modDetailsId is 0. Every other task opens it with appid.
                if (info != null && info.state == 5 && info.modListId != 0L)
                {
                    if ( info.modDetailsId!=0L ){
                        parameters.putString("appId", info.modDetailsId.toString())
                        AppNavigator.open(context, target, parameters)
                    }else{
                        parameters.putString("appId", info.appid.toString())
                        AppNavigator.open(context, target, parameters)
                    }

                }
                else{
                    parameters.putString("appId", info?.appid.toString())
                    AppNavigator.open(context, target, parameters)
                }

            }
        })
        myView.setRedownloadListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (info != null) {
                    redownloadApp(info)
                }
            }
        })
        // An appstatus of 2 forces a full bar, whatever the stored progress is.
        if (info != null && info.appstatus == 2) {
            myView.setProgressBar(100)
        } else if (info != null) {
            myView.setProgressBar(info.progress)
        }
        myView.setUninstallListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The cache entry is removed only if present, but the listener fires either way so
                // the list reloads.
                if (info != null && AppCache.containsAppId(info.appid)) {
                    AppCache.removeApp(info)
                }
                if (listener != null) {
                    listener!!.onDataChanged()
                }
            }
        })
        // The spacer is shown only under the last row, and only when there are more than 5 items.
        // With 6 items, the row at index 5 shows it and rows 0 to 4 hide it.
        if (items != null) {
            val index = items!!.indexOf(info)
            if (index == (if (items != null) items!!.size - 1 else -1)
                    && (if (items != null) items!!.size else 0) > 5) {
                myView.viewHeight?.visibility = View.VISIBLE
            } else {
                myView.viewHeight?.visibility = View.GONE
            }
        } else {
            myView.viewHeight?.visibility = View.GONE
        }
        return myView
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list reference, so changes made through it change the rows shown.
     */
    fun getData(): List<AppInfo>? {
        return items
    }

    private fun showDeleteDialog(info: AppInfo) {
        if (context != null) {
            DialogUtils.showConfirmDialog(context, "删除任务将同时删除已下载的本地文件,确定删除？"
                    , object : CommonDialog.ViewClickListener {
                override fun onViewClick(dialog: CommonDialog?, viewId: Int) {
                    // Only the confirm button acts on the dialog. Any other button leaves the task
                    // untouched.
                    if (viewId == CommonDialog.BUTTON_CONFIRM) {
                        Analytics.track(context, "下载管理器-删除", info.appname ?: "")
                        AppCache.removeApp(info)
                        if (listener != null) {
                            listener!!.onDataChanged()
                        }
                        // The cache entry is already removed by this point. The same object is
                        // then reset to state -1 and progress 0 and posted as sticky, so
                        // subscribers that register later still get the reset.
                        info.state = -1
                        info.progress = 0
                        EventBus.getDefault().postSticky(DownloadEvent(info))
                        (context as DownloadManagerActivity).refreshDownloadList()
                    }
                }
            }).show()
        }
    }

    /**
     * Redownload takes the same path as startDownload, including its network checks.
     */
    private fun redownloadApp(info: AppInfo) {
        startDownload(info)
    }

    private fun startDownload(info: AppInfo) {

        if (context != null) {
            Analytics.track(context, "下载管理器-重新下载", info.appname ?: "")
        }
        // There are three outcomes: no network shows a toast, wifi acts at once, and any other
        // connection goes through confirmMobileDownload.
        if (BmNetWorkUtils.isNetworkConnected()) {
            if (isWifiConnected(context)) {
                // A task in state 5, 4, 3, -1 or 8 is deleted and restarted through resetTask. For
                // any other state the task is only deleted with delSucceed set, and no restart is
                // started here.
                if (info.state != 5 && info.state != 4 && info.state != 3 && info.state != -1 && info.state != 8) {
                    info.delSucceed = true
                    AppCache.deleteApp(info)  //删除任务
                } else {
                    AppCache.deleteApp(info)
                    resetTask(info) //重新下载
                }
            } else {
                confirmMobileDownload(info)
            }
        } else {
            ToastUtils.showToast(context, "网络还没准备好，请先连接网络")
        }
    }

    private fun confirmMobileDownload(info: AppInfo) {
        if (context != null) {
            // When isWifiOnly is true, the prompt also offers to turn off the wifi-only
            // setting. Otherwise it only asks whether to spend mobile data.
            if (NetworkUtils.isWifiOnly(context)) {
                DialogUtils.showConfirmDialog(context, "目前处于非WIFI状态,您已开启只允许WIFI下载,是否关闭此开关,并允许数据流量继续下载?"
                        , object : CommonDialog.ViewClickListener {
                    override fun onViewClick(dialog: CommonDialog?, viewId: Int) {
                        if (viewId == CommonDialog.BUTTON_CONFIRM) {
                            Analytics.track(context, "下载管理器-4G网络重新下载", info.appname ?: "")

                            // The wifi-only preference is switched off before the task is deleted
                            // or restarted, so the choice persists past this dialog.
                            NetworkUtils.setWifiOnly(context, false)
                            // restartDownload is set for both branches, but is4GDownload is set
                            // only on the restart branch.
                            info.restartDownload = true
                            if (info.state != 5 && info.state != 4 && info.state != 3 && info.state != -1 && info.state != 8) {
                                info.delSucceed = true
                                AppCache.deleteApp(info)  //删除任务
                            } else {
                                AppCache.deleteApp(info)
                                info.is4GDownload = true
                                resetTask(info) //重新下载
                            }
                        } else if (viewId == CommonDialog.BUTTON_CANCEL) {
                            info.restartDownload = false
                            info.is4GDownload = false
                        }
                    }
                }).show()
            } else {
                // Same branching as the wifi-only prompt, except that the wifi-only preference is
                // left unchanged.
                DialogUtils.showTwoButtonDialog(context, "检测到当前处于移动网络,继续下载将消耗流量,是否继续?", "等待WLAN", "继续"
                        , object : CommonDialog.ViewClickListener {
                    override fun onViewClick(dialog: CommonDialog?, viewId: Int) {
                        if (viewId == CommonDialog.BUTTON_CONFIRM) {
                            Analytics.track(context, "下载管理器-4G网络重新下载", info.appname ?: "")
                            info.restartDownload = true
                            if (info.state != 5 && info.state != 4 && info.state != 3 && info.state != -1 && info.state != 8) {
                                info.delSucceed = true
                                AppCache.deleteApp(info)  //删除任务
                            } else {
                                AppCache.deleteApp(info)
                                info.is4GDownload = true
                                resetTask(info) //重新下载
                            }
                        } else if (viewId == CommonDialog.BUTTON_CANCEL) {
                            info.restartDownload = false
                            info.is4GDownload = false
                        }
                    }
                }).show()
            }
        }
    }


    /**
     * A row that was never shown, or whose view was dropped by setData, has no cached view. In
     * that case the owner is asked to reload instead.
     */
    fun refreshItem(info: AppInfo) {
        val myView = itemViews[info.appid]
        if (myView != null) {
            myView.updateStatus(info)
        } else {
            if (listener != null) {
                listener!!.onDataChanged()
            }
        }
    }

    /**
     * Progress for an appid with no cached row is dropped silently.
     */
    fun updateProgress(info: AppInfo) {
        val myView = itemViews[info.appid]
        myView?.updateProgress(info)
    }

    fun setData(list: LinkedList<AppInfo>?, positions: List<Int>?, titles: Array<String>) {
        // Cached rows still hold listeners bound to the old AppInfo objects, so the cache is
        // cleared before the new list is stored.
        itemViews.clear()
        items = list
        this.positions = positions
        this.titles = titles
    }

    private fun deleteRange(start: Int, to: Int) {
        // Nothing is removed unless start >= to, for example when start is -1 for a null list. The
        // listener still fires in that case. Removal runs from the highest index down.
        if (items != null && start >= to) {
            for (i in start downTo to) {
                AppCache.removeApp(items!![i])
            }
        }
        if (listener != null) {
            listener!!.onDataChanged()
        }
    }

    fun resetTask(info: AppInfo?) {
        // prepareForDownload's result may be null, and the safe call skips the reset then. The
        // result, with appstatus set to 0, is what gets sent to the download service, together
        // with true.
        val appinfo = AppCache.prepareForDownload(info)
        appinfo?.appstatus = 0
        DownloadServiceManager.getInstance().download(context, appinfo, true)
        if (listener != null) {
            listener!!.onDataChanged()
        }
    }

    interface OnDataChangeListener {
        fun onDataChanged()
    }

    companion object {
        /**
         * Returns true only when an active network exists and its type is wifi. Mobile or any
         * other type returns false.
         */
        private fun isWifiConnected(context: Context?): Boolean {
            val connectivityManager = context
                    ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = connectivityManager.activeNetworkInfo
            return netInfo != null && netInfo.type == ConnectivityManager.TYPE_WIFI
        }
    }
}
