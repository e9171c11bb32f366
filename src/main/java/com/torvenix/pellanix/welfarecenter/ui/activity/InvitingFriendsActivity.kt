/*
 * Runs the invite-friends screen. Data binding hands the layout the view model's inviting info and
 * this activity as the click handler. initView sets up the list and then loads data through the
 * view model. The invite button checks the network and asks the view model for share data. The
 * share-info observer then either opens the Umeng share panel or offers to bind a phone number.
 * The activity is its own share callback, and activity results are forwarded so the share SDK can
 * report back.
 */
package com.torvenix.pellanix.welfarecenter.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.torvenix.pellanix.basecommons.base.activity.BmBaseActivity
import com.torvenix.pellanix.download.utils.BmNetWorkUtils
import com.torvenix.pellanix.usercenter.R
import com.torvenix.pellanix.usercenter.databinding.ActivityInvitingFriendsBinding
import com.torvenix.pellanix.usercenter.ui.activity.BindTelActivity
import com.torvenix.pellanix.welfarecenter.bean.InvitingBean
import com.torvenix.pellanix.welfarecenter.ui.rvadapter.InvitingFriendsAdapter
import com.torvenix.pellanix.welfarecenter.viewmodel.InvitingFriendsViewModel
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import app.shared.base.framework.binding.DataBindingConfig
import app.appinfo.Analytics
import bamen.core.common.base.utils.NetworkUtils
import app.appinfo.RouterUtils
import app.appinfo.ToastUtils
import app.ui.dialog.CommonDialog
import app.ui.dialog.DialogUtils
import bamen.core.common.base.listener.ClickProxy
import app.config2.AppConfig
import app.user.cache.SystemUserCache
import bamen.core.common.thirdparty.share.ShareUtils
import bamen.core.common.user.BR

/**
 *  邀请好友
 */
@Route(path = "/userCenter/InvitingFriendsActivity")
class InvitingFriendsActivity : BmBaseActivity<ActivityInvitingFriendsBinding>(), UMShareListener,
    ClickProxy {

    /**
     * Scoped to this activity, so the same view model instance lasts through configuration changes
     * and serves binding, observe and onClick alike.
     */
    private val viewModel by viewModels<InvitingFriendsViewModel>()

    private var adapter = InvitingFriendsAdapter()

    override fun getLayoutId(): Int = R.layout.activity_inviting_friends

    override fun getDataBindingConfig(): DataBindingConfig? {
        val config = DataBindingConfig(getLayoutId(), viewModel)
        // The layout's viewModel variable receives whatever getInvitingInfo returns, not the view
        // model object. The click variable routes view taps to onClick.
        config.addBindingParam(BR.viewModel, viewModel.getInvitingInfo())
        config.addBindingParam(BR.click, this)
        return config
    }

    override fun getClassName(): String = getString(R.string.invitation)

    override fun initView() {
        initActionBar()
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding?.recyclerView?.run {
            this.layoutManager = layoutManager
            isNestedScrollingEnabled = false
            setHasFixedSize(false)
            adapter = this@InvitingFriendsActivity.adapter
        }
        // Loading starts only after the adapter is attached to the list.
        loadData()
    }

    override fun loadData() {
        viewModel.loadInvitingInfo()
    }

    override fun observe() {
        // Null emissions are ignored. Only a cached user with a non-empty tel gets the share
        // panel.
        viewModel.getShareInfo().observe(this) {
            it?.let { data ->
                val user = SystemUserCache.cachedUser
                if (!TextUtils.isEmpty(user?.tel)) {
                    shareWeb(data)
                } else {
                    // Without a phone number, the bind prompt appears only when online. Offline,
                    // tapping invite ends silently here.
                    val connected = NetworkUtils.isConnected(this)
                    if (connected) {
                        DialogUtils.showConfirm(
                            this,
                            getString(R.string.inviting_friends),
                            getString(R.string.no_welfare),
                            getString(R.string.bind)
                        ) { _, which ->
                            if (which == CommonDialog.BUTTON_CONFIRM) {
                                // BindTelActivity opens only when the confirm button was pressed;
                                // any other button just closes the dialog.
                                startActivity(Intent(this, BindTelActivity::class.java))
                            }
                        }.show()
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_detailed_rules -> {
                // 详细规则
                Analytics.event(this, "管理-邀请好友", "详细规则")
                // The web module reads the url and title keys from this bundle to show the rules
                // page.
                val bundle = Bundle()
                bundle.putString("url", AppConfig.inviteRuleUrl)
                bundle.putString("title", "邀请好友活动规则")
                RouterUtils.navigate(bundle, "/webModule/WebViewActivity")
            }
            R.id.tv_income_details -> {
                // 收入明细
                Analytics.event(this, "管理-邀请好友", "收入明细")
                startActivity(Intent(this, IncomeDetailsActivity::class.java))
            }
            // These two views open the same income details screen as tv_income_details and log the
            // same analytics event.
            R.id.linear_card, R.id.linear_count-> {
                // 收入明细
                Analytics.event(this, "管理-邀请好友", "收入明细")
                startActivity(Intent(this, IncomeDetailsActivity::class.java))
            }
            R.id.btn_inviting -> {
                // 立即邀请
                Analytics.event(this, "管理-邀请好友", "立即邀请")
                // This check comes before requestShare, so no share request is made offline. The
                // return leaves onClick right after the toast.
                if (!BmNetWorkUtils.isNetworkAvailable()) {
                    ToastUtils.show(this, R.string.network_err)
                    return
                }
                viewModel.requestShare()
            }
        }
    }

    override fun onStart(media: SHARE_MEDIA?) {
    }

    /**
     * On success, the share result feedback is shown and the view model is told, so it can record
     * the completed share.
     */
    override fun onResult(media: SHARE_MEDIA?) {
        ShareUtils.onShareResult(this)
        viewModel.onShareSuccess()
    }

    override fun onError(media: SHARE_MEDIA?, t: Throwable?) {
        // Media may be null here, matching the call made from shareWeb's catch block.
        ShareUtils.onShareError(this, media)
    }

    override fun onCancel(media: SHARE_MEDIA?) {
        ShareUtils.onShareCancel(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets the Umeng SDK finish platform flows that return through activity
        // results, which in turn fires this activity's UMShareListener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    private fun initActionBar() {
        binding?.actionBar?.run {
            setMiddleTitle(R.string.invitation, "#000000")
            setActionBarBackgroundColor("#ffffff")
            setBackBtnResource(R.drawable.back_black)
            backBtn?.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * 分享
     */
    private fun shareWeb(dto: InvitingBean) {
        // Any exception while building the web item or opening the panel is reported as a share
        // error with null media instead of crashing.
        try {
            // 网页地址
            val web = UMWeb(dto.url)
            // 标题
            web.setTitle(if (TextUtils.isEmpty(dto.title)) " " else dto.title)
            if (TextUtils.isEmpty(dto.icon)) {
                // When dto.icon is empty, the bundled app icon is used as the thumbnail; otherwise
                // the icon string is passed to UMImage.
                web.setThumb(UMImage(this, R.drawable.icon))
            } else {
                web.setThumb(UMImage(this, dto.icon))
            }
            // 描述
            web.description = if (!TextUtils.isEmpty(dto.content)) dto.content else " "
            // The panel offers five targets, and this activity receives every start, result, error
            // and cancel callback.
            ShareAction(this).withMedia(web)
                .setDisplayList(
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.SINA
                )
                .setCallback(this)
                .open()
        } catch (e: Exception) {
            ShareUtils.onShareError(this, null)
        }
    }

}
