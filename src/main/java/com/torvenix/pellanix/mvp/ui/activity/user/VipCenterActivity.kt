/*
 * Shows the VIP center screen: each resume, pull-to-refresh or retry calls requestData, which
 * shows a progress dialog and asks VipAllPrivilegeViewModel for privileges. The observer in
 * observe() feeds user extension data and VIP levels into VipCenterVM, rebuilds the privilege
 * popup, and fills a two-column grid with one header followed by one section per privilege. If no
 * privilege list can be shown, the list is cleared and an error view with a retry button replaces
 * it. Item taps go to VipCenterVM, which gets one callback that selects the item in the popup and
 * one that redraws the row.
 */
package com.torvenix.pellanix.mvp.ui.activity.user

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.torvenix.pellanix.basecommons.base.activity.BmBaseActivity
import com.torvenix.pellanix.basecommons.bean.VipPricilegeBean
import com.torvenix.pellanix.basecommons.viewmodel.VipAllPrivilegeViewModel
import com.torvenix.pellanix.download.utils.BmNetWorkUtils
import com.torvenix.pellanix.usercenter.R
import com.torvenix.pellanix.usercenter.adapter.BmVipPrivilegeSectionAdapter
import com.torvenix.pellanix.usercenter.bean.VipCenterSection
import com.torvenix.pellanix.usercenter.databinding.ActivityVipCenterBinding
import com.torvenix.pellanix.usercenter.vm.VipCenterVM

import app.shared.base.framework.binding.DataBindingConfig
import app.appinfo.ImageLoader
import app.user.cache.SystemUserCache
import app.shared.base.utils.ui.StatusBarUtils
import app.shared.base.member.BR
import app.shared.base.member.dialog.VipPrivilegePopup

@Route(path = "/userCenter/VipCenterActivity")
class VipCenterActivity : BmBaseActivity<ActivityVipCenterBinding>(), OnItemClickListener {

    override fun getClassName() = getString(R.string.vip_center)

    private var sectionAdapter: BmVipPrivilegeSectionAdapter? = null
    private var popup: VipPrivilegePopup? = null

    private val vipCenterVm by viewModels<VipCenterVM>()
    private val allPrivilegeVm by viewModels<VipAllPrivilegeViewModel>()


    override fun getDataBindingConfig(): DataBindingConfig? {
        // vipCenterVm is both the page view model and the layout's BR.vm variable.
        val config = DataBindingConfig(getLayoutId(), vipCenterVm)
        config.addBindingParam(BR.vm, vipCenterVm)
        return config
    }

    override fun getLayoutId() = R.layout.activity_vip_center

    /**
     * Loading is started from onResume instead of here.
     */
    override fun loadData() {

    }

    override fun initView() {

        // The status bar call runs only above API 22.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setStatusBar(this, 0, 0)
        }

        // The adapter starts with no data; rows arrive only through the observer.
        sectionAdapter = BmVipPrivilegeSectionAdapter(
            this,
            R.layout.item_vip_center_section_content,
            R.layout.item_vip_center_section_head,
            null
        )
        binding?.recyclerView?.apply {
            layoutManager = GridLayoutManager(this@VipCenterActivity, 2)
            adapter = sectionAdapter
        }
        sectionAdapter?.setOnItemClickListener(this)
        binding?.refreshLayout?.setOnRefreshListener {
            requestData()
        }
        loadHeadAvatar()
    }

    override fun observe() {
        // Every emission closes the progress dialog, and a null bean ends the refresh as failed.
        allPrivilegeVm.getPrivilegeLiveData().observe(this, Observer {
            dismissProgressDialog()
            binding?.refreshLayout?.finishRefresh(it != null)
            it?.let { bean ->
                bean.userExtend?.let { extend ->
                    vipCenterVm.updateUserExtend(extend)
                }
                bean.userVipLevels?.let { list ->
                    val vipLevel = allPrivilegeVm.getVipLevel()
                    vipCenterVm.updateVipLevels(list, vipLevel)
                }
                // The popup is rebuilt on each emission so its list matches the grid.
                bean.userVipPrivilegeVo?.let { list ->
                    popup = VipPrivilegePopup(this, list)
                    sectionAdapter?.let { adapter ->
                        adapter.setNewInstance(buildSections(list, allPrivilegeVm.getVipLevel()).toMutableList())
                        // The early return happens only when both the privilege list and the
                        // adapter exist. A non-null bean without a privilege list still falls
                        // through to the error view.
                        return@Observer
                    }
                }
            }
            // The parent is passed only for layout params (attach is false), and the layout is
            // chosen by current network availability.
            val errorView = if (!BmNetWorkUtils.isNetworkAvailable())
                layoutInflater.inflate(
                    R.layout.view_default_page_net_work_error,
                    binding?.recyclerView?.parent as? ViewGroup,
                    false
                )
            else
                layoutInflater.inflate(
                    R.layout.view_default_page_load_failure,
                    binding?.recyclerView?.parent as? ViewGroup,
                    false
                )
            clearAdapterData(errorView)
            // Both error layouts need this retry view, because a null result would throw here.
            errorView.findViewById<TextView>(R.id.id_tv_defaultPage_loadFailure_reTry)
                .setOnClickListener {
                    requestData()
                }
        })
    }

    /**
     * Position counts the header row, so tapping position 3 selects popup item 2. The selection
     * runs only while the popup is not already showing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        sectionAdapter?.getItem(position)?.let { item ->
            vipCenterVm.onPrivilegeClick(this, item, {
                if (popup?.isShowing != true) {
                    // the first list item is the section header
                    popup?.selectItem(position - 1)
                }
            }, {
                sectionAdapter?.notifyItemChanged(position)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first display too, so it is the initial load.
        requestData()
    }

    /**
     * Clears the rows before setting the empty view so the error layout appears in place of stale
     * items.
     */
    private fun clearAdapterData(emptyView: View) {
        sectionAdapter?.let {
            it.data?.clear()
            it.notifyDataSetChanged()
            it.setEmptyView(emptyView)
            it.loadMoreModule?.isEnableLoadMore = true
        }
    }

    /**
     * Returns the header at index 0 and then one section per privilege, in input order. Three
     * privileges give four sections, with privilege i at adapter position i + 1. setCurrentLevel
     * changes each privilege bean itself.
     */
    private fun buildSections(
        privileges: List<VipPricilegeBean.UserVipPrivilegeVoEntity>, vipLevel: Int
    ): List<VipCenterSection> {
        val sections = ArrayList<VipCenterSection>()
        sections.add(VipCenterSection(true, "会员特权", false))
        privileges.forEach {
            it.setCurrentLevel(vipLevel)
            sections.add(VipCenterSection(it))
        }
        return sections
    }

    private fun requestData() {
        // The dialog opened here is closed only by the LiveData observer.
        showProgressDialog("")
        allPrivilegeVm.requestPrivileges()
    }

    /**
     * With no cached user, or one who is not logged in, the default drawable is used. Otherwise a
     * non-empty headUrl is loaded with that drawable as placeholder, and if it is empty
     * headPortrait is loaded.
     */
    private fun loadHeadAvatar() {
        val imageView = binding?.headLayout?.ivAvatar
        val userInfo = SystemUserCache.cachedUser
        if (userInfo?.loginStatus != true) {
            imageView?.setImageResource(R.drawable.weidenglu_touxiang)
        } else if (!TextUtils.isEmpty(userInfo.headUrl)) {
            imageView?.let {
                ImageLoader.loadWithPlaceholder(this, userInfo.headUrl, it, R.drawable.weidenglu_touxiang)
            }
        } else {
            imageView?.let {
                ImageLoader.load(this, userInfo.headPortrait, it)
            }
        }
    }

}
