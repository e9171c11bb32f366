/*
 * Lists invited friends as single TextView rows, each showing a nickname and its reward.
 */
package com.torvenix.pellanix.welfarecenter.ui.rvadapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvenix.pellanix.welfarecenter.bean.InvitedFriend

/** The invited friends, one row each: nickname and reward. */
class InvitingFriendsAdapter : RecyclerView.Adapter<InvitingFriendsAdapter.Holder>() {
    private var friends: List<InvitedFriend> = emptyList()

    fun setFriends(list: List<InvitedFriend>?) {
        // A null list shows as empty, and every row is then rebound.
        friends = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = friends.size

    /**
     * Rows are plain TextViews padded in pixels, 32 at the sides and 24 at top and bottom.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // For nickname Ann and reward 5 the row reads Ann  +5; a missing part becomes empty.
        holder.text.text = "${friends[position].nickname ?: ""}  +${friends[position].reward ?: ""}"
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
