package com.torvenix.pellanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.torvenix.pellanix.R;

/** Binding of layout/dialog_vip_updata, written as the binding compiler makes it. */
public final class DialogVipUpdataBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final ImageView ivPicture;
    public final TextView tvButton;
    public final TextView tvDescription;
    public final TextView tvTitle;

    private DialogVipUpdataBinding(LinearLayout rootView, ImageView ivClose, ImageView ivPicture,
                                   TextView tvButton, TextView tvDescription, TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivPicture = ivPicture;
        this.tvButton = tvButton;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogVipUpdataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogVipUpdataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_vip_updata, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogVipUpdataBinding bind(View rootView) {
        return new DialogVipUpdataBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iv_close), rootView.findViewById(R.id.iv_picture),
                rootView.findViewById(R.id.tv_button), rootView.findViewById(R.id.tv_description),
                rootView.findViewById(R.id.tv_title));
    }
}
