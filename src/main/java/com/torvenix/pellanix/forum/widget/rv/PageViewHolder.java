package com.torvenix.pellanix.forum.widget.rv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PageViewHolder extends RecyclerView.ViewHolder {
    public PageViewHolder(View itemView) {
        super(itemView);
    }
}
