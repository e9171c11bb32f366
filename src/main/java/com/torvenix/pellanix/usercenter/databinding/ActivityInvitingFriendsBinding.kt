/*
 * Ties the inviting-friends layout to its data. bind looks up each view once by id, and
 * setVariable then wires either the LiveData of inviting info or a click handler into those views.
 * The info observer refreshes the income, the invited count and the friends adapter on each
 * change, so lifecycleOwner must be set before the LiveData is passed in.
 */
package com.torvenix.pellanix.usercenter.databinding

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.shared.base.framework.binding.DataBinding
import bamen.core.common.base.listener.ClickProxy
import bamen.core.common.user.BR
import com.torvenix.pellanix.basecommons.weight.BmActionBar
import com.torvenix.pellanix.usercenter.R
import com.torvenix.pellanix.welfarecenter.bean.InvitingInfo
import com.torvenix.pellanix.welfarecenter.ui.rvadapter.InvitingFriendsAdapter

/**
 * Binding of layout/activity_inviting_friends: variable viewModel (the inviting info: income,
 * invited count, friends list) and click (the five clickable views).
 */
class ActivityInvitingFriendsBinding private constructor(
    root: View,
    val actionBar: BmActionBar,
    val recyclerView: RecyclerView,
    val txtDetailedRules: TextView,
    val tvIncomeDetails: TextView,
    val linearCard: View,
    val linearCount: View,
    val btnInviting: TextView,
    val tvIncome: TextView,
    val tvInviteCount: TextView
) : DataBinding(root) {

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            // Without a lifecycle owner nothing is observed, yet the call still reports the
            // variable as handled; passing the LiveData again adds a further observer.
            BR.viewModel -> lifecycleOwner?.let { owner ->
                (value as LiveData<InvitingInfo?>?)?.observe(owner) { info ->
                    tvIncome.text = info?.income
                    // A null info shows 0 and, through setFriends, empties the list.
                    tvInviteCount.text = (info?.inviteCount ?: 0).toString()
                    (recyclerView.adapter as? InvitingFriendsAdapter)?.setFriends(info?.friends)
                }
            }
            // The same proxy serves all five views; a null value removes their listeners.
            BR.click -> listOf(txtDetailedRules, tvIncomeDetails, linearCard, linearCount, btnInviting)
                .forEach { it.setOnClickListener(value as ClickProxy?) }
            else -> return false
        }
        return true
    }

    companion object {
        @JvmStatic
        fun bind(root: View) = ActivityInvitingFriendsBinding(
            root, root.findViewById(R.id.action_bar), root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.txt_detailed_rules), root.findViewById(R.id.tv_income_details),
            root.findViewById(R.id.linear_card), root.findViewById(R.id.linear_count),
            root.findViewById(R.id.btn_inviting), root.findViewById(R.id.tv_income), root.findViewById(R.id.tv_invite_count)
        )
    }
}
