package com.torvenix.downframework.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torvenix.pellanix.basecommons.utils.bindByTypeArgument

/**
 * A Fragment that inflates [getLayoutId], binds it to its binding class [VB] (through that class's
 * static bind(View)), sets up its ViewModels in [initViewModel] and loads its content in [lazyInit]
 * the first time it is shown (resumed).
 */
abstract class BaseObserverLazyFragment<VB> : Fragment() {
    var baseBinding: VB? = null
    private var initialized = false

    abstract fun getLayoutId(): Int

    abstract fun initViewModel()

    abstract fun lazyInit()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        baseBinding = bindByTypeArgument(this, view)
        initViewModel()
        return view
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            lazyInit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        baseBinding = null
        initialized = false
    }

    fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T = ViewModelProvider(this).get(modelClass)
}
