// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves: a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
