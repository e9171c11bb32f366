// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime is not served): the
// interface every hand-written binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
