/*
 * Base item provider for the home page that builds guide overlays and opens a guide page.
 * openModulePage first adds highlights to pageMod according to GuideManager's flags. It then opens
 * a PageNavigator on the "homepage" page with pageMod and pageBt, but only if pageMod has modules.
 * The provider's context must be an Activity, because it is cast to one.
 */
package home.guide.provider

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.appinfo.DensityUtil
import app.appinfo.GuideManager
import app.client.modules.common.widget.guide.PageNavigator
import app.client.modules.common.widget.guide.core.GuideController
import app.client.modules.common.widget.guide.model.GuideBuilder
import app.client.modules.common.widget.guide.model.PageModule
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvenix.pellanix.appcenter.R
import com.torvenix.pellanix.basecommons.weight.guild.model.HighLight
import com.torvenix.pellanix.basecommons.weight.guild.model.RelativeGuide

/**
 *
 * Description: 首页引导提供基类
 */
abstract class HomeGuideProvider<T>:BaseItemProvider<T>() {

    fun openModulePage(pageMod:PageModule,pageBt:PageModule) {
        addGuideHighlights(pageMod)
        // Highlights are added to pageMod even when it has no modules and nothing is opened.
        if(pageMod.modules?.isNotEmpty() == true) {
            PageNavigator.from(context as Activity)
                .setPage("homepage")
                .setModule(pageMod)
                .setModule(pageBt)
                .open()
        }
    }

    private fun addGuideHighlights(pageModule: PageModule) {
        if(GuideManager.shouldShowTabGuide()) {
            // Builds a guide that places the tab guide layout below the highlighted view with a 10
            // dp offset. The empty onLayout leaves the inflated layout as it is.
            val guideBuilder = GuideBuilder.Builder()
                .setRelativeGuide(object : RelativeGuide(R.layout.view_guide_home_tab,Gravity.BOTTOM,
                    DensityUtil.dp2px(context, 10f)){
                    override fun onLayout(view: View, controller: GuideController) {
                    }
                }).build()


            // The tab highlight is added only when a tab view is available.
            GuideManager.getTabView()?.let {
                pageModule.addHighlightWithOptions(
                    it,
                    HighLight.Shape.ROUND_RECTANGLE,
                    12,
                    0,
                    guideBuilder
                )
            }
        }

        if(GuideManager.shouldShowModGuide()) {
            // The module highlight takes no guide builder; its guide is the layout added right
            // after it.
            pageModule.addHighlight(
                GuideManager.getModTabView(),
                HighLight.Shape.ROUND_RECTANGLE,
                12,
                DensityUtil.dp2px(context, 16f),
                null)
            pageModule.addLayoutGuide(R.layout.view_guide_home_mod_tab
            )
        }
    }
}
