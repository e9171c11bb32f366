package app.modules.braroria.utils

import android.content.Context
import com.torvenix.pellanix.basecommons.utils.PublicParamsUtils

/** The public params every braroria request starts from. */
object RequestParams {
    @JvmStatic
    fun getParams(context: Context?): MutableMap<String, String> = PublicParamsUtils.getPublicParams(context)
}
