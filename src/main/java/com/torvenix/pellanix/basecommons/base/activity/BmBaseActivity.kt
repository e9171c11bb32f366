package com.torvenix.pellanix.basecommons.base.activity

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.appinfo.Analytics
import app.shared.base.framework.binding.DataBinding
import app.shared.base.framework.binding.DataBindingConfig
import com.torvenix.pellanix.basecommons.utils.bindByTypeArgument

/**
 * Base of the data-binding screens: sets the layout, binds it to [VB] (its static bind(View)),
 * hands the config's variables to the binding, then runs initView and observe; each screen starts
 * its own loadData.
 */
abstract class BmBaseActivity<VB : DataBinding> : AppCompatActivity() {
    var binding: VB? = null
    private var progressDialog: ProgressDialog? = null

    abstract fun getLayoutId(): Int
    abstract fun getDataBindingConfig(): DataBindingConfig?
    abstract fun getClassName(): String
    abstract fun initView()
    abstract fun loadData()
    abstract fun observe()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(getLayoutId(), null)
        setContentView(root)
        val vb: VB = bindByTypeArgument(this, root)
        vb.lifecycleOwner = this
        binding = vb
        getDataBindingConfig()?.bindingParams?.forEach { (id, value) -> vb.setVariable(id, value) }
        initView()
        observe()
    }

    override fun onResume() {
        super.onResume()
        Analytics.event(this, "page", getClassName())
    }

    fun showProgressDialog(message: String) {
        val dialog = progressDialog ?: ProgressDialog(this).also { progressDialog = it }
        dialog.setMessage(message)
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }
}
