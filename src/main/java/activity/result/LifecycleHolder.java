package activity.result;

import G1.i;

import androidx.lifecycle.v_2;

import java.util.ArrayList;

public final class LifecycleHolder {
    public final v_2 lifecycle;
    public final ArrayList observers;

    public LifecycleHolder(v_2 lifecycle) {
        i.e("lifecycle", lifecycle);
        this.lifecycle = lifecycle;
        // The observer list starts empty. The lifecycle reference never changes.
        this.observers = new ArrayList();
    }
}
