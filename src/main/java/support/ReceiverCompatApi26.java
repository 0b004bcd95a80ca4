/*
 * Static helper that registers a broadcast receiver with an explicit flags value.
 */
package support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

/** Context.registerReceiver 带 flags 的写法（API 26 起）。 */
public final class ReceiverCompatApi26 {
    private ReceiverCompatApi26() {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                        String permission, Handler scheduler, int flags) {
        // This Context overload exists only from API 26. The caller must check the SDK level
        // before using it.
        context.registerReceiver(receiver, filter, permission, scheduler, flags);
    }
}
