package app.ui.action;

import androidx.activity.result.ActivityResultCallback;

import com.journeyapps.barcodescanner.ScanIntentResult;

import app.inventory.ScanActivity;

/**
 * kind 4: result of the camera scan (zxing ScanContract). A cancelled scan has no contents and is
 * ignored; otherwise the code goes through the screen's submitCode like any other scan.
 */
public final class ScanCallback implements ActivityResultCallback<ScanIntentResult> {
    public final int kind;
    public final ScanActivity owner;

    public ScanCallback(int kind, ScanActivity owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ScanIntentResult result) {
        String contents = result != null ? result.getContents() : null;
        if (contents != null) {
            owner.submitCode(contents);
        }
    }
}
