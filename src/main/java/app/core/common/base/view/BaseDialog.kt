package app.core.common.base.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A dialog whose binding VB is made from getLayoutId()'s layout (VB.bind). The content is not
 * set here: the subclass requests its window features first, then sets binding.root.
 */
abstract class BaseDialog<VB : ViewBinding>(context: Context) : Dialog(context) {
    @Suppress("UNCHECKED_CAST", "LeakingThis")
    val binding: VB? = ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>)
        .getMethod("bind", View::class.java)
        .invoke(null, LayoutInflater.from(context).inflate(getLayoutId(), null)) as VB

    abstract fun getLayoutId(): Int
}
