package com.torvenix.pellanix.basecommons.utils

import android.view.View
import java.lang.reflect.ParameterizedType

/**
 * Binds [root] through the static bind(View) of the binding class that [owner]'s superclass takes
 * as its first type argument (BaseDialog<VB>, BmBaseActivity<VB>, BaseObserverLazyFragment<VB>).
 */
@Suppress("UNCHECKED_CAST")
fun <VB> bindByTypeArgument(owner: Any, root: View): VB =
    ((owner.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>)
        .getMethod("bind", View::class.java).invoke(null, root) as VB
