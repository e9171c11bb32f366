/*
 * Shows the signed-in user's shared apps as a paged list with pull-to-refresh and load-more, plus
 * a banner counting local drafts. lazyInit sets up the adapter, listeners, LoadSir and the draft
 * banner, then calls requestData. That method sends pageNum and pageSize to the view model and
 * passes the observed list to handleLoadResult. pageNum is shared state: onRefresh resets it to 1,
 * onLoadMore derives it from the loaded item count, and handleLoadResult reads it to choose
 * between replacing the list with full-screen states and appending. Taps open the share detail,
 * and the update button builds an AppShareInfo for the update screen.
 */
package com.torvenix.pellanix.appcenter.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pellanix.greendaolib.bean.AppShareInfo
import com.pellanix.greendaolib.db.AppShareInfoDao
import com.pellanix.greendaolib.db.BamenDBManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torvenix.pellanix.appcenter.R
import com.torvenix.pellanix.appcenter.databinding.FragmentMyShareBinding
import com.torvenix.pellanix.appcenter.ui.adapter.MyShareAdapter
import com.torvenix.pellanix.appcenter.vm.MyCollectVM
import com.torvenix.pellanix.basecommons.bean.AppInfoEntity
import com.torvenix.pellanix.basecommons.bean.BiuAppEntity
import com.torvenix.pellanix.basecommons.bean.BiuAppUpgradeRecordEntity
import com.torvenix.pellanix.basecommons.utils.setOnDebounceClickListener
import com.torvenix.pellanix.download.utils.BmNetWorkUtils
import com.torvenix.pellanix.forum.view.EmptyCallback
import com.torvenix.pellanix.forum.view.ErrorCallback
import com.torvenix.pellanix.forum.view.LoadingCallback
import com.torvenix.pellanix.forum.view.TimeoutCallback
import com.torvenix.downframework.ui.fragments.BaseObserverLazyFragment
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import app.appinfo.ParamsBuilder
import app.appinfo.RouterUtils
import app.config2.AppConfig
import app.config2.upgrade.UpgradeRecordHelper
import app.loadmore.LoadMoreView
import app.user.cache.SystemUserCache

class MyShareFragment : BaseObserverLazyFragment<FragmentMyShareBinding>(){

    var adapter: MyShareAdapter? = null
    private var viewModel: MyCollectVM? = null
    var loadService: LoadService<*>? = null
    /**
     * Page sent by the next request. Value 1 marks a first-page load, which handleLoadResult uses
     * to replace the list and to show full-screen states instead of load-more ones.
     */
    private var pageNum = 1

    private lateinit var shareInfoDao: AppShareInfoDao
    /**
     * Locally stored share rows counted by refreshDraftCount; only their size is used here.
     */
    private var drafts: List<AppShareInfo> = ArrayList()

    /**
     * The DAO is taken when the fragment is constructed, so the database manager must be set up
     * before any instance is created.
     */
    init {
        shareInfoDao = BamenDBManager.getInstance().daoSession.appShareInfoDao
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_share
    }

    override fun initViewModel() {
        viewModel =  getFragmentViewModel(MyCollectVM::class.java)
    }

    override fun lazyInit() {
        // initData must run first so that adapter and loadService exist when requestData's result
        // is handled.
        initData()
        requestData()
    }

    fun initData() {
        adapter = MyShareAdapter(ArrayList())
        // Only views registered here reach onItemChildClick below.
        adapter?.addChildClickViewIds(R.id.myShare_game_update, R.id.tv_view_original_app)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        baseBinding?.recyclerView?.layoutManager = layoutManager
        baseBinding?.recyclerView?.adapter = adapter
        initListeners()
        // LoadSir wraps refreshLayout after the RecyclerView is set up, so its state screens cover
        // the list.
        initLoadSir()
        refreshDraftCount()
        // Taps within 1000 ms of each other open the drafts screen only once.
        baseBinding?.tvDrafts?.setOnDebounceClickListener(1000L){
            RouterUtils.navigate("/appCenter/DraftsActivity")
        }
    }

    private fun initListeners() {

        // The refresh layout's own load-more is turned off because paging goes through the
        // adapter's load-more module.
        baseBinding?.refreshLayout?.setEnableLoadMore(false)
        baseBinding?.refreshLayout?.setOnRefreshListener { onRefresh() }
        adapter?.loadMoreModule?.setOnLoadMoreListener { onLoadMore() }
        adapter?.loadMoreModule?.loadMoreView = LoadMoreView()
        adapter?.setOnItemClickListener { _, _, position ->
            if (adapter == null) return@setOnItemClickListener

            val data = adapter?.data
            // Navigation happens only when the adapter holds items; position indexes the adapter's
            // current data.
            if ((data?.size ?: 0) != 0) {
                val bundle = Bundle()
                val item = data?.get(position)
                val appId = item?.biuApp?.appId
                bundle.putString("appId", appId.toString())
                bundle.putBoolean("isMyShare", true)
                bundle.putBoolean("newDetails", true)
                RouterUtils.navigateWithExtras(bundle, "/appCenter/BmAppShareDetailActivity")
            }
        }
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.myShare_game_update) {
                    // Without upgrade records the published app itself is shared again
                    if (UpgradeRecordHelper.isEmpty(this@MyShareFragment.adapter?.data?.get(position)?.biuAppUpgradeRecords) || (this@MyShareFragment.adapter?.data?.get(position)?.biuAppUpgradeRecords?.size ?: 0) <= 0) {
                        // One URL per screenshot entry; a missing url becomes an empty string, so
                        // the list keeps the entry count.
                        val screenshots: MutableList<String> = ArrayList()
                        val appScreenshots = this@MyShareFragment.adapter?.data?.get(position)?.appScreenshots
                        if (null != appScreenshots && appScreenshots.isNotEmpty()) {
                            for (i in appScreenshots.indices) {
                                screenshots.add(appScreenshots[i].url?:"")
                            }
                        }
                        val appInfo = this@MyShareFragment.adapter?.data?.get(position)?.app
                        val appDetail = this@MyShareFragment.adapter?.data?.get(position)?.appDetail
                        val appPackage = this@MyShareFragment.adapter?.data?.get(position)?.androidPackage
                        val shareInfo = AppShareInfo()
                        // With no app object the id falls back to 0.
                        shareInfo.appId = appInfo?.id ?:0L
                        shareInfo.uploadImgIcon = appInfo?.icon
                        shareInfo.name = appInfo?.name
                        shareInfo.version = appPackage?.version
                        shareInfo.versionCode = appPackage?.versionCode
                        shareInfo.features = appDetail?.features
                        shareInfo.introduction = appDetail?.introduction
                        shareInfo.packageName = appPackage?.packageName
                        shareInfo.localImgPaths = screenshots
                        val bundle = Bundle()
                        // The size string travels as a separate extra next to the serialized share
                        // info.
                        bundle.putSerializable("shareInfo", shareInfo)
                        bundle.putString("sizeStr", appPackage?.sizeStr)
                        RouterUtils.navigateWithExtras(bundle, "/appCenter/UpdateShareAppActivity")
                    } else {
                        val screenshots: MutableList<String> = java.util.ArrayList()
                        val item = this@MyShareFragment.adapter?.data?.get(position)
                        // Only the first upgrade record is used to fill the form.
                        val upgradeRecord: BiuAppUpgradeRecordEntity? = item?.biuAppUpgradeRecords?.get(0)
                        val appScreenshotsEntities = upgradeRecord?.appScreenshots
                        if (appScreenshotsEntities != null && appScreenshotsEntities.isNotEmpty()) {
                            for (i in appScreenshotsEntities.indices) {
                                screenshots.add(appScreenshotsEntities[i].url?:"")
                            }
                        }
                        val biuAppEntity: BiuAppEntity? = item?.biuApp
                        val shareInfo = AppShareInfo()
                        shareInfo.appId = upgradeRecord?.appId?:0L
                        shareInfo.uploadImgIcon = upgradeRecord?.icon
                        shareInfo.name = upgradeRecord?.name
                        shareInfo.version = upgradeRecord?.version
                        shareInfo.versionCode = upgradeRecord?.versionCode
                        shareInfo.features = upgradeRecord?.features
                        shareInfo.introduction = upgradeRecord?.introduction
                        shareInfo.packageName = upgradeRecord?.packageName
                        shareInfo.localImgPaths = screenshots
                        val bundle = Bundle()
                        // For state 4 the bundle also carries the state, and the share info gets
                        // the update text, the app's identification and the cached user's id (0
                        // when no user is cached). Otherwise no state extra is sent.
                        if (biuAppEntity != null && biuAppEntity.state == 4) {
                            bundle.putInt("state", 4)
                            shareInfo.updateContent = upgradeRecord?.updateContent
                            shareInfo.identification = biuAppEntity.identification
                            val userBean = SystemUserCache.cachedUser
                            shareInfo.userId = userBean?.id?:0L
                        }
                        bundle.putSerializable("shareInfo", shareInfo)
                        bundle.putString("sizeStr", upgradeRecord?.sizeStr)
                        RouterUtils.navigateWithExtras(bundle, "/appCenter/UpdateShareAppActivity")
                    }
                } else if (view.id == R.id.tv_view_original_app) {
                    val bundle = Bundle()
                    val biuAppEntity = this@MyShareFragment.adapter?.data?.get(position)?.biuApp
                    // Opens the same detail screen as an item tap, but without the isMyShare and
                    // newDetails flags.
                    bundle.putString("appId", biuAppEntity?.appId.toString())
                    RouterUtils.navigateWithExtras(bundle, "/appCenter/BmAppShareDetailActivity")
                }
            }
        })

    }

    private fun initLoadSir() {
        // On reload the loading screen is shown and the current pageNum is requested again.
        loadService = LoadSir.getDefault().register(baseBinding?.refreshLayout, object : Callback.OnReloadListener {
            override fun onReload(v: View?) {
                loadService?.showCallback(LoadingCallback::class.java)
                requestData()
            }
        })
    }

    fun requestData() {
        val params = ParamsBuilder.getParamsBuild(
            context
        )
        // The same pageNum is read later in handleLoadResult, so it must not change between
        // request and result.
        params.put("pageNum", pageNum)
        params.put("pageSize", AppConfig.pageSize)
        // Each call observes the LiveData returned by this call, tied to the view lifecycle.
        viewModel?.getMyShareList(params)?.observe(viewLifecycleOwner){
            handleLoadResult(it)
        }
    }

    private fun onRefresh() {
        // Resetting to 1 makes the result replace the list; the draft count is re-read because
        // drafts can change while the list is shown.
        pageNum = 1
        requestData()
        refreshDraftCount()
    }

    fun onLoadMore() {
        if (adapter != null) {
            // The next pageNum is the page after the loaded items: after 10 items are loaded, the
            // request sends pageNum 2.
            pageNum = (adapter?.data?.size ?: 0) / AppConfig.pageSize + 1
        }
        requestData()
    }

    private fun handleLoadResult(list: List<AppInfoEntity>?) {
        // Both spinners are stopped before the result is checked, so neither stays running on
        // failure.
        adapter?.loadMoreModule?.loadMoreComplete()
        baseBinding?.refreshLayout?.finishRefresh()

        // A null list means the request failed. On the first page a connected network gives the
        // error screen and no network gives the timeout screen; on later pages only the load-more
        // footer is marked failed.
        if (list == null) {
            if (pageNum == 1) {
                if(BmNetWorkUtils.isNetworkConnected()){
                    loadService?.showCallback(ErrorCallback::class.java)
                }else{
                    loadService?.showCallback(TimeoutCallback::class.java)
                }
            } else {
                adapter?.loadMoreModule?.loadMoreFail()
            }
        } else {
            if (pageNum == 1) {
                // An empty first page shows the empty screen and leaves the adapter's data
                // unchanged.
                if (list.isEmpty()) {
                    loadService?.showCallback(EmptyCallback::class.java)
                } else {
                    loadService?.showSuccess()
                    adapter?.setList(list)
                }
            } else {
                // Later pages are appended, which is what onLoadMore's size-based page number
                // relies on.
                adapter?.addData(list)
            }
        }

        // A page shorter than pageSize ends paging; an empty later page also counts. Example:
        // pageSize 10 and 4 items returned.
        if (list != null && list.size < AppConfig.pageSize) {
            // With more than 6 items the end footer is shown; with 6 or fewer, loadMoreEnd(true)
            // hides it.
            if ((adapter?.data?.size?:0) > 6) {
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                adapter?.loadMoreModule?.loadMoreEnd(true)
            }
        }

    }

    @SuppressLint("SetTextI18n")
    fun refreshDraftCount() {
        try {
            // Drafts are rows whose UpdateContent is null and whose UserId matches the cached
            // user's id.
            drafts = shareInfoDao.queryBuilder()
                .where(
                    AppShareInfoDao.Properties.UpdateContent.isNull(),
                    AppShareInfoDao.Properties.UserId.eq(SystemUserCache.cachedUser?.id)
                ).list()
            if (!drafts.isNullOrEmpty()) {
                baseBinding?.tvDrafts?.visibility = View.VISIBLE
                // Banner text embeds the number of drafts found.
                baseBinding?.tvDrafts?.text = "您有" + drafts.size + "篇草稿"
            } else {
                baseBinding?.tvDrafts?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }
}
