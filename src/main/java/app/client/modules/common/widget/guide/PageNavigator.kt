/*
 * Collects a page name and guide steps, then open passes them to a GuideController, starts it and
 * returns it.
 */
package app.client.modules.common.widget.guide

import android.app.Activity
import app.client.modules.common.widget.guide.core.GuideController
import app.client.modules.common.widget.guide.model.PageModule

/** Builds a guide over an activity: its modules are shown one after another. */
class PageNavigator private constructor(private val activity: Activity) {
    private var page = ""
    /**
     * Steps show in the order setModule was called, and a module added twice is shown twice.
     */
    private val modules = mutableListOf<PageModule>()

    fun setPage(page: String) = apply { this.page = page }

    fun setModule(module: PageModule) = apply { modules.add(module) }

    /**
     * Nothing is shown until open is called; each call builds and shows a new controller over the
     * same steps.
     */
    fun open() = GuideController(activity, page, modules).apply { show() }

    companion object {
        @JvmStatic
        fun from(activity: Activity) = PageNavigator(activity)
    }
}
