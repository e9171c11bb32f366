package app.core.common.base.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.torvenix.pellanix.basecommons.utils.bindByTypeArgument

/**
 * A dialog whose binding VB is made from getLayoutId()'s layout (VB.bind). The content is not
 * set here: the subclass requests its window features first, then sets binding.root.
 */
abstract class BaseDialog<VB : ViewBinding>(context: Context) : Dialog(context) {
    @Suppress("LeakingThis")
    val binding: VB? = bindByTypeArgument(this, LayoutInflater.from(context).inflate(getLayoutId(), null))

    abstract fun getLayoutId(): Int
}
