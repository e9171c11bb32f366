package app.appinfo

import android.content.Context
import com.torvenix.pellanix.basecommons.utils.PublicParamsUtils

object ParamsBuilder {
    /** The public params of every request, as a map that takes values of any type. */
    fun getParamsBuild(context: Context?): MutableMap<String, Any> =
        HashMap<String, Any>(PublicParamsUtils.getPublicParams(context))
}
