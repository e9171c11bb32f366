package bamen.core.common.base.listener

import android.view.View

/** The click handler a data-binding layout hands its clickable views to. */
interface ClickProxy : View.OnClickListener
