/*
 * Bundles three string callbacks for ScanActivity, chosen by kind: 0 delivers a code to
 * onCodeScanned, 1 shows the text as a toast, and any other value sends it back through
 * submitCode.
 */
package app.inventory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import util.CoroutineUtils;

public final class ScanResultHandler extends Lambda implements Function1 {
    public final int kind;
    public final ScanActivity owner;

    public ScanResultHandler(ScanActivity scanActivity, int i) {
        super(1);
        this.kind = i;
        this.owner = scanActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        String str = (String) obj;
        switch (i) {
            case 0:
                this.owner.onCodeScanned(str);
                return Unit.INSTANCE;
            case 1:
                CoroutineUtils.showToast(this.owner, str, false);
                return Unit.INSTANCE;
            // onSetup uses 2 here for input-field submits.
            default:
                this.owner.submitCode(str);
                return Unit.INSTANCE;
        }
    }
}
