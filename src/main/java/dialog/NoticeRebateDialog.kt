/*
 * Shows a dialog listing rebate gift codes in a vertical list, where each row's copy button puts
 * that code's cardNo on the clipboard. The init block removes the title, inflates the layout, and
 * then runs setupRecyclerView, which also looks up the confirm and record buttons.
 * bindClickListeners must come after it because it uses those fields. The dialog itself is the
 * adapter's child-click listener.
 */
package dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appinfo.RouterUtils
import app.appinfo.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.torvenix.pellanix.appcenter.R
import com.torvenix.pellanix.appcenter.data.bean.rebate.RebateGiftCodeBean
import com.torvenix.pellanix.appcenter.ui.adapter.NoticeRebateAdapter

class NoticeRebateDialog constructor(private val mContext: Context,rebateGiftCodeBeans:List<RebateGiftCodeBean>):
    Dialog(mContext),OnItemChildClickListener {
    private var recyclerView:RecyclerView?=null
    private var adapter:NoticeRebateAdapter?=null
    private var confirmView:TextView?=null
    private var recordView:TextView?=null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(View.inflate(mContext,R.layout.dialog_app_notice,null))
        setupRecyclerView(rebateGiftCodeBeans)
        bindClickListeners()
    }

    private fun setupRecyclerView(list:List<RebateGiftCodeBean>) {
        recyclerView = findViewById(R.id.recycler_view)
        confirmView = findViewById(R.id.tv_confirm)
        recordView = findViewById(R.id.tv_request_record)
        // The adapter starts empty and receives the caller's list through setNewInstance below.
        adapter = NoticeRebateAdapter(null)
        // Clicks on tv_copy inside a row reach onItemChildClick only because this id is registered
        // here.
        adapter?.addChildClickViewIds(R.id.tv_copy)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = manager
        // The passed list becomes the adapter's data, and onItemChildClick reads rows back from it
        // by position.
        adapter?.setNewInstance(list as MutableList<RebateGiftCodeBean>?)
        recyclerView?.adapter = adapter
        adapter?.setOnItemChildClickListener(this)

    }

    /**
     * The position indexes the adapter's data. Child views other than tv_copy are ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val giftCodeBean:RebateGiftCodeBean = adapter.data[position] as RebateGiftCodeBean
        when (view.id) {
            R.id.tv_copy -> {
                val clipboard: ClipboardManager =
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                val clip = ClipData.newPlainText("text",giftCodeBean.cardNo)
                //把剪贴数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clip)
                ToastUtils.showToast(mContext, "复制成功~")

            }
        }
    }

    private fun bindClickListeners() {
        confirmView?.setOnClickListener {
            dismiss()
        }
        // Opens the rebate record route and then closes this dialog.
        recordView?.setOnClickListener {
            RouterUtils.navigate("/userCenter/RebateActivity")
            this.dismiss()
        }
    }

    companion object {
        fun createDialog(context: Context,rebateGiftCodeBeans: List<RebateGiftCodeBean>): NoticeRebateDialog {
            return NoticeRebateDialog(context,rebateGiftCodeBeans)
        }
    }
}
