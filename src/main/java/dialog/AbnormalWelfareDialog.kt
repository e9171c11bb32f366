/*
 * Shows a full-width dialog with two panels that the user switches between by tapping two tab
 * texts, one for the welfare panel and one for the VIP price panel. The init block sets up the
 * window, inflates the layout, and then calls initViews to fill the view fields. Only after that
 * does it call bindClickListeners. That order matters because every view access uses a safe call,
 * so listeners bound before initViews would silently attach to nothing. The setters return the
 * dialog so they can be chained after createDialog.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.user.cache.TextFormatter
import com.torvenix.pellanix.appcenter.R

class AbnormalWelfareDialog(context: Context, canceledOnTouchOutside: Boolean) : Dialog(context) {
    private var welfareLayout: View? = null
    private var vipPriceLayout: View? = null
    private var titleView: TextView? = null
    private var abnormalWelfareView: TextView? = null
    private var introductionView: TextView? = null
    private var vipPriceView: TextView? = null
    private var vipIntroductionView: TextView? = null
    private var closeView: ImageView? = null

    init {
        // A transparent window background lets only the inflated layout's own shapes show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestWindowFeature must run before setContentView, otherwise Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The width change only takes effect once the attributes are assigned back; if window is
        // null, every step is skipped.
        window?.attributes = layoutParams
        setContentView(View.inflate(context, R.layout.dialog_abnormal_welfare, null))
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        initViews()
        bindClickListeners()
    }

    /**
     * Each tab handler sets both panels, both tab colors and all three text views, so exactly one
     * panel is visible after any tap. The welfare tab makes the title and introduction visible
     * again even if setTitleText or setIntroduction hid them for empty text.
     */
    private fun bindClickListeners() {
        closeView?.setOnClickListener { dismiss() }
        abnormalWelfareView?.setOnClickListener {
            welfareLayout?.visibility = View.VISIBLE
            vipPriceLayout?.visibility = View.GONE
            abnormalWelfareView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
            // Gives the VIP tab the color used for the unselected tab.
            vipPriceView?.setTextColor(ContextCompat.getColor(context, R.color.color_C4C4C4))
            titleView?.visibility = View.VISIBLE
            introductionView?.visibility = View.VISIBLE
            vipIntroductionView?.visibility = View.GONE
        }
        // This is the mirror of the welfare tab: it shows the VIP panel and VIP introduction and
        // hides the title and introduction.
        vipPriceView?.setOnClickListener {
            welfareLayout?.visibility = View.GONE
            vipPriceLayout?.visibility = View.VISIBLE
            abnormalWelfareView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_C4C4C4
                )
            )
            vipPriceView?.setTextColor(ContextCompat.getColor(context, R.color.black))
            titleView?.visibility = View.GONE
            introductionView?.visibility = View.GONE
            vipIntroductionView?.visibility = View.VISIBLE
        }
    }

    /**
     * Must run after setContentView; an id missing from the layout leaves its field null, and
     * later calls on it do nothing.
     */
    fun initViews() {
        titleView = findViewById(R.id.tv_abnormal_welfare_title)
        welfareLayout = findViewById(R.id.view_abnormal_welfare)
        vipPriceLayout = findViewById(R.id.view_vip_price)
        introductionView = findViewById(R.id.tv_introduction)
        abnormalWelfareView = findViewById(R.id.tv_abnormal_welfare)
        vipIntroductionView = findViewById(R.id.tv_vip_price_introduction)
        vipPriceView = findViewById(R.id.tv_vip_price)
        closeView = findViewById(R.id.iv_close)
    }

    /**
     * Empty or null text hides the title instead of showing an empty line.
     */
    fun setTitleText(title: String?): AbnormalWelfareDialog {
        if (!TextUtils.isEmpty(title)) {
            titleView?.text = title
            titleView?.visibility = View.VISIBLE
        } else {
            titleView?.visibility = View.GONE
        }
        return this
    }

    fun setIntroduction(introduction: String?): AbnormalWelfareDialog {
        if (!TextUtils.isEmpty(introduction)) {
            // The raw string is converted to a Spanned by TextFormatter before display.
            val introductionMsg: Spanned = TextFormatter.format(introduction)
            introductionView?.text = introductionMsg
            introductionView?.visibility = View.VISIBLE
        } else {
            introductionView?.visibility = View.GONE
        }
        return this
    }

    /**
     * Unlike the other setters, this never changes visibility, which only the tab handlers
     * control. Empty or null input keeps whatever text was already there.
     */
    fun setVipIntroduction(vipIntroduction: String?): AbnormalWelfareDialog {
        if (!TextUtils.isEmpty(vipIntroduction)) {
            val introductionMsg: Spanned = TextFormatter.format(vipIntroduction)
            vipIntroductionView?.text = introductionMsg
        }
        return this
    }

    companion object {
        /**
         * JvmOverloads also generates a Java overload createDialog(context) that passes true for
         * canceledOnTouchOutside.
         */
        @JvmOverloads
        fun createDialog(
            context: Context,
            canceledOnTouchOutside: Boolean = true
        ): AbnormalWelfareDialog {
            return AbnormalWelfareDialog(context, canceledOnTouchOutside)
        }
    }
}
