/*
 * Shows a VIP upgrade notice filled from a VipUnreadSumBean; touching outside the dialog does not
 * close it. The init block prepares the window and content view, wires the close and action
 * buttons, then fills the texts and the picture. The action button opens the bean's jumpUrl
 * through JumpUtils and then dismisses. A companion flag records whether the dialog has been
 * shown; callers read and set it, and this class never changes it itself.
 */
package app.vip.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

import app.appinfo.ImageLoader
import app.core.common.base.utils.JumpUtils

import com.torvenix.pellanix.R
import com.torvenix.pellanix.bean.VipUnreadSumBean
import com.torvenix.pellanix.databinding.DialogVipUpdataBinding

import app.core.common.base.view.BaseDialog

class VipUpgradeDialog(mContext: Context, bean: VipUnreadSumBean) :
    BaseDialog<DialogVipUpdataBinding>(mContext) {
    private val context: Context
    private val vipInfo: VipUnreadSumBean

    init {
        context = mContext
        vipInfo = bean
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Every later step goes through binding with safe calls, so a null binding leaves the
        // dialog empty and without listeners instead of throwing.
        binding?.let { setContentView(it.root) }
        // A transparent background hides the default window frame around the layout.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        disableCancelOnTouchOutside()
        bindListeners()
        fillViews()
    }

    /**
     * 填充数据
     */
    private fun fillViews() {
        binding?.tvTitle?.let {
            it.text = vipInfo.topic
        }
        binding?.tvTitle?.let {
            // Runs after the topic assignment, so the title shows this formatted text; for
            // vipLevel 3 it ends in VIP3.
            it.text = String.format("恭喜，您已升级至VIP%d", vipInfo.vipLevel)
        }

        binding?.tvDescription?.let {
            it.text = vipInfo.description
        }
        binding?.tvButton?.let {
            it.text = vipInfo.btnDesc
        }

        ImageLoader.load(context, vipInfo.picture, binding?.ivPicture, -1)
    }


    /**
     * 监听事件
     */
    private fun bindListeners() {
        binding?.ivClose?.let {
            it.setOnClickListener { dismiss() }
        }
        binding?.tvButton?.let {
            it.setOnClickListener {
                // Opens the target with the context passed to the constructor before closing the
                // dialog.
                JumpUtils.jump(context, vipInfo.jumpUrl, null)
                dismiss()
            }
        }
    }


    /**
     * 禁用点击外部关闭
     */
    private fun disableCancelOnTouchOutside() {
        setCanceledOnTouchOutside(false)
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_vip_updata
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by all instances for the life of the
         * process.
         */
        private var shown = false /// 是否已经显示
        /**
         * 是否已经显示
         */
        fun isShown(): Boolean {
            return shown
        }

        /**
         * 设置显示状态
         */
        fun setShown(shown: Boolean) {
            VipUpgradeDialog.shown = shown
        }
    }


}
