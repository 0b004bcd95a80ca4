// Stand-in for androidx.databinding:viewbinding (androidx.viewbinding.ViewBinding), which no registry here serves.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
