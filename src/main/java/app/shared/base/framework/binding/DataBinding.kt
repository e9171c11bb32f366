package app.shared.base.framework.binding

import android.view.View
import androidx.lifecycle.LifecycleOwner

/** A data binding written by hand: its root and the layout variables, watched for [lifecycleOwner]. */
abstract class DataBinding(val root: View) {
    var lifecycleOwner: LifecycleOwner? = null

    /** Sets the layout variable [variableId] (a BR id); false when the layout has no such variable. */
    abstract fun setVariable(variableId: Int, value: Any?): Boolean
}
