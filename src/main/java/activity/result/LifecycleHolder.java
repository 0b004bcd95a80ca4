/*
 * Holds a required Lifecycle and an observer list that starts empty. The list is a public final
 * field, so its contents can change but the list itself can't be replaced.
 */
package activity.result;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public final class LifecycleHolder {
    public final Lifecycle lifecycle;
    public final ArrayList observers;

    public LifecycleHolder(Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.lifecycle = lifecycle;
        this.observers = new ArrayList();
    }
}
