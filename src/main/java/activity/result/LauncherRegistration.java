/*
 * Pairs an ActivityResultContract with the ActivityResultCallback for its output. Both are
 * required, and a null argument throws in the constructor before any field is set.
 */
package activity.result;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class LauncherRegistration {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public LauncherRegistration(ActivityResultCallback callback, ActivityResultContract contract) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(contract, "contract");
        this.callback = callback;
        this.contract = contract;
    }
}
