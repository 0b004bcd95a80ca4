/*
 * Filters raw scan strings and passes accepted codes to listener. onScanned trims the input and
 * drops empty text silently. It reports over-long or one-character codes through logger. It also
 * drops a repeat of the last accepted code within 600 ms, keeping lastBarcode and lastTimeMillis
 * as state between calls.
 */
package scanner.barcode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.request.RequestCallback;

import android.content.Context;
import android.os.SystemClock;


public final class BarcodeScanner {
    public final Function0 codeGenerator;
    public final Context context;
    public String lastBarcode;
    public long lastTimeMillis;
    public Function1 logger;
    public ScanReceiver receiver;
    public boolean registered;
    public Function1 listener;

    public BarcodeScanner(Context context, RequestCallback codeGenerator) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.codeGenerator = codeGenerator;
    }

    public final void onScanned(String str) {
        Intrinsics.checkNotNullParameter(str, "raw");
        String obj = StringsKt.trim(str).toString();
        if (obj.length() == 0) {
            return;
        }
        // Length is counted after trimming, so 257 characters is rejected and 256 passes; a
        // 1-character code fails the next check.
        if (obj.length() > 256) {
            Function1 errorHandler = this.logger;
            if (errorHandler != null) {
                errorHandler.invoke("\u6761\u7801\u8fc7\u957f\uff08" + obj.length() + " \u5b57\u7b26\uff09\uff0c\u5df2\u5ffd\u7565");
            }
        } else if (obj.length() < 2) {
            Function1 errorHandler2 = this.logger;
            if (errorHandler2 != null) {
                errorHandler2.invoke("\u6761\u7801\u8fc7\u77ed\uff0c\u5df2\u5ffd\u7565\uff1a".concat(obj));
            }
        } else {
            long uptimeMillis = SystemClock.uptimeMillis();
            // Drop the same code repeated within 600 ms.
            if (!obj.equals(this.lastBarcode) || uptimeMillis - this.lastTimeMillis >= 600) {
                this.lastBarcode = obj;
                this.lastTimeMillis = uptimeMillis;
                Function1 errorHandler3 = this.listener;
                if (errorHandler3 != null) {
                    errorHandler3.invoke(obj);
                }
            }
        }
    }
}
