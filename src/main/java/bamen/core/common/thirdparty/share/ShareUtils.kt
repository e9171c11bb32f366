/*
 * Each outcome shows a fixed toast on the given activity; the error handler takes the share
 * platform but does not use it in its message.
 */
package bamen.core.common.thirdparty.share

import android.app.Activity
import app.appinfo.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA

/** The user's feedback on a share's outcome. */
object ShareUtils {
    @JvmStatic
    fun onShareResult(activity: Activity) = ToastUtils.show(activity, "分享成功")

    @JvmStatic
    fun onShareError(activity: Activity, media: SHARE_MEDIA?) = ToastUtils.show(activity, "分享失败")

    @JvmStatic
    fun onShareCancel(activity: Activity) = ToastUtils.show(activity, "分享已取消")
}
