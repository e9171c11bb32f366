package app.shared.base.framework.binding

import androidx.lifecycle.ViewModel

/** What a screen hands to its data binding: its layout, its view model and the variables to set. */
class DataBindingConfig(val layoutId: Int, val viewModel: ViewModel) {
    val bindingParams = LinkedHashMap<Int, Any?>()

    fun addBindingParam(variableId: Int, value: Any?): DataBindingConfig {
        bindingParams[variableId] = value
        return this
    }
}
