/*
 * Binds the fragment_my_share layout to typed fields. inflate builds the view tree and hands it to
 * bind, which finds the list, the refresh view and the drafts banner by id and casts the root to
 * LinearLayout.
 */
package com.torvenix.pellanix.appcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torvenix.pellanix.appcenter.R;
import com.torvenix.pellanix.basecommons.weight.RefreshLayout;

/** The binding of layout fragment_my_share, written by hand as the binding compiler makes it. */
public final class FragmentMyShareBinding {
    private final LinearLayout rootView;
    /** The list of shared apps. */
    public final RecyclerView recyclerView;
    /** The pull-to-refresh view around the list. */
    public final RefreshLayout refreshLayout;
    /** The drafts banner. */
    public final TextView tvDrafts;

    /**
     * Private, so instances come only from inflate or bind.
     */
    private FragmentMyShareBinding(LinearLayout rootView, RecyclerView recyclerView, RefreshLayout refreshLayout,
            TextView tvDrafts) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvDrafts = tvDrafts;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMyShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false still gives the root layout params from parent. The root is
        // added only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_my_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMyShareBinding bind(View rootView) {
        // findViewById returns null for an id the layout lacks, so such a field ends up null
        // instead of failing here. A root that is not a LinearLayout throws ClassCastException.
        return new FragmentMyShareBinding((LinearLayout) rootView, rootView.findViewById(R.id.recycler_view),
                rootView.findViewById(R.id.refresh_layout), rootView.findViewById(R.id.tv_drafts));
    }
}
