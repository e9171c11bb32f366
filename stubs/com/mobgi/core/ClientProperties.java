// Stand-in for the mobgi ad SDK class of this name (not served): only what the app calls; no ad network is reached.
package com.mobgi.core;

import android.content.Context;

public class ClientProperties {
    /** The application context; set by whoever starts the SDK. */
    public static Context sApplicationContext;
}
