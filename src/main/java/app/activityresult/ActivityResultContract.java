package app.activityresult;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

/**
 * Builds an Intent from an input and turns a result code and Intent back into an output.
 */
public abstract class ActivityResultContract {
    /**
     * Builds the Intent that is launched for the given input.
     */
    public abstract Intent createIntent(Context context, Object obj);

    /**
     * Maps the result code and returned Intent to the output.
     */
    public abstract Object parseResult(int i, Intent intent);

    /**
     * Returns a result that is available without launching anything; null by default.
     */
    public SynchronousResult getSynchronousResult(Context context, Object obj) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }
}
