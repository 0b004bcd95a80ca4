/*
 * Pulls a barcode out of a broadcast intent's extras for a BarcodeScanner. It first tries the
 * known data keys in list order and takes the first non-blank string. If none matches, it checks
 * every other extra, skipping metadata keys and over-long text. The trimmed result goes to
 * onScanned, and only kind 0 does any work.
 */
package scanner.barcode;

import kotlin.text.StringsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import java.util.Iterator;

public final class ScanReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ScanReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 0 extracts a barcode for a BarcodeScanner; any other kind just notifies the target.
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                if (intent == null) {
                    return;
                }
                // For kind 0, target must be a BarcodeScanner; any other object fails this cast.
                BarcodeScanner scanner = (BarcodeScanner) this.target;
                String barcode = null;
                Iterator iterator = ScannerConstants.dataKeys.iterator();
                while (iterator.hasNext()) {
                    String stringExtra = intent.getStringExtra((String) iterator.next());
                    // getStringExtra returns null for a missing key or a non-string value, so
                    // those keys are skipped and the next key is tried.
                    if (stringExtra != null && !StringsKt.isBlank(stringExtra)) {
                        barcode = StringsKt.trim(stringExtra).toString();
                        break;
                    }
                }
                // Fall back to any non-metadata string extra of acceptable length.
                if (barcode == null) {
                    BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        // Bundle key order isn't guaranteed, so when several extras qualify, which
                        // one wins can vary.
                        for (String key : extras.keySet()) {
                            if (ScannerConstants.extraKeys.contains(key)) {
                                continue;
                            }
                            Object value = extras.get(key);
                            if (!(value instanceof String) || StringsKt.isBlank((CharSequence) value)) {
                                continue;
                            }
                            String text = (String) value;
                            // Over-long strings are skipped here so a later key can still match.
                            // The first loop has no such limit and leaves length checks to
                            // onScanned.
                            if (text.length() <= 256) {
                                barcode = StringsKt.trim(text).toString();
                                break;
                            }
                        }
                    }
                }
                if (barcode == null) {
                    return;
                }
                scanner.onScanned(barcode);
                return;
            default:
                return;
        }
    }
}
