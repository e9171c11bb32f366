package com.torvenix.pellanix.forum.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A forum page: its layout is inflated and handed to initView; hiding or showing it is told to onFragmentVisibleChange. */
abstract class BaseForumStateBarLazyFragment : Fragment() {
    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    open fun onFragmentVisibleChange(visible: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = initView(view)

    override fun onHiddenChanged(hidden: Boolean) = onFragmentVisibleChange(!hidden)
}
