// Stand-in for the umeng share SDK (com.umeng.socialize), which no registry serves. The stand-in's
// chooser reports to the listener itself, so no activity result is needed.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
