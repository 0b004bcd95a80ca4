/*
 * Base activity for screens that take codes from a broadcasting hardware scanner, keyboard-wedge
 * keystrokes, the camera or the input field. Keystroke-buffered and input-field codes go through
 * submitCode, which hands them to the BarcodeScanner. That scanner's listener is set to call the
 * subclass's onCodeScanned, and its logger shows toasts. The scanner exists only after onSetup, so
 * each method that uses it checks for null. Its broadcast receiver is registered in onResume and
 * removed in onPause, so broadcast codes arrive only while the screen is resumed.
 */
package app.inventory;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.Iterator;

import app.request.IndexedFunction;
import app.ui.action.ClickActionListener;
import app.ui.action.ScanCallback;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import scanner.barcode.BarcodeScanner;
import scanner.barcode.ScanReceiver;
import scanner.barcode.ScannerConstants;
import support.ReceiverCompatApi26;
import support.ReceiverCompatApi33;
import util.CoroutineUtils;

public abstract class ScanActivity<VB extends ViewBinding> extends BaseActivity<VB> implements ScanPage {
    /**
     * Uptime of the last key-down seen by dispatchKeyEvent, used to split codes at a 400 ms gap.
     */
    public long lastKeyTime;
    public final ActivityResultLauncher scanLauncher;
    /**
     * Characters typed since the last gap or submit, capped at 256.
     */
    public final StringBuilder keyBuffer = new StringBuilder();
    public BarcodeScanner scanManager;

    public abstract EditText getInputField();

    public abstract String getPrompt();

    public abstract ImageButton getScanButton();

    public abstract void onCodeScanned(String str);

    /**
     * Runs from onSetup after the scanner and input field are wired, so subclass setup already
     * sees scanManager set.
     */
    public void bindViews(Bundle bundle) {
        setupContent(bundle);
    }

    /** Kotlin 页面覆盖 setupContent，Java 页面覆盖 setupViews。 */
    @Override
    public void setupContent(Bundle bundle) {
        setupViews(bundle);
    }

    public void setupViews(Bundle bundle) {
    }

    public ScanActivity() {
        ScanContract scanContract = new ScanContract();
        ScanCallback scanCallback = new ScanCallback(4, this);
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the activity is started.
        this.scanLauncher = registerForActivityResult(scanContract, scanCallback);
    }

    @Override
    public final void onSetup(Bundle bundle) {
        BarcodeScanner barcodeScanner = new BarcodeScanner(this, new IndexedFunction(4, this));
        barcodeScanner.listener = new ScanResultHandler(this, 0);
        barcodeScanner.logger = new ScanResultHandler(this, 1);
        this.scanManager = barcodeScanner;
        EditText inputField = getInputField();
        // Submitting the text field re-enters submitCode, so typed codes take the same path as
        // buffered keystrokes.
        CoroutineUtils.bindOnSubmit(inputField, new ScanResultHandler(this, 2));
        // 3 = EditorInfo.IME_ACTION_SEARCH
        inputField.setImeOptions(inputField.getImeOptions() | 3);
        getScanButton().setOnClickListener(new ClickActionListener(5, this));
        bindViews(bundle);
        SessionCheck sessionCheck = new SessionCheck(this, null);
        BuildersKt.launch(this.activityScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, sessionCheck);
    }

    public final void submitCode(String str) {
        BarcodeScanner barcodeScanner = this.scanManager;
        Unit unit = null;
        // Without a scanner, the code is trimmed and delivered directly. With one, the raw string
        // goes to onScanned unchanged, so " A12 " reaches onCodeScanned as "A12" only on the
        // direct path.
        if (barcodeScanner != null) {
            barcodeScanner.onScanned(str);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            onCodeScanned(StringsKt.trim(str).toString());
        }
    }

    public final void resetScanState() {
        BarcodeScanner barcodeScanner = this.scanManager;
        if (barcodeScanner != null) {
            barcodeScanner.lastBarcode = null;
            barcodeScanner.lastTimeMillis = 0L;
        }
    }

    public final void startScan() {
        resetScanState();
        ScanOptions scanOptions = new ScanOptions();
        scanOptions.setDesiredBarcodeFormats(ScanOptions.ALL_CODE_TYPES);
        scanOptions.setPrompt(getPrompt());
        scanOptions.setBeepEnabled(false);
        scanOptions.setOrientationLocked(true);
        scanOptions.setBarcodeImageEnabled(false);
        // A failed launch shows a toast with the exception message instead of crashing the screen.
        try {
            this.scanLauncher.launch(scanOptions);
        } catch (Exception e) {
            CoroutineUtils.showToast(this, "无法启动摄像头：" + e.getMessage(), false);
        }
    }

    // Buffers keystrokes from a keyboard-wedge scanner; Tab/Enter submits the buffered code.
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (this.scanManager == null) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // A focused text field gets its keys normally and handles its own submit, so buffering is
        // skipped.
        if (getCurrentFocus() instanceof EditText) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // Only events with action 0 touch the buffer; all other events pass through unchanged.
        if (keyEvent.getAction() == 0) {
            long uptimeMillis = SystemClock.uptimeMillis();
            StringBuilder sb = this.keyBuffer;
            // A gap of more than 400 ms starts a new code, which drops leftover characters. The
            // time is updated for every key-down, including keys that bypass the buffer.
            if (uptimeMillis - this.lastKeyTime > 400) {
                sb.setLength(0);
            }
            this.lastKeyTime = uptimeMillis;
            int keyCode = keyEvent.getKeyCode();
            // Codes 3, 4 and 82 pass straight through without changing the buffer.
            if (keyCode != 3 && keyCode != 4) {
                if (keyCode != 61) {
                    if (keyCode != 82) {
                        if (keyCode != 160 && keyCode != 66) {
                            if (keyCode != 67) {
                                int unicodeChar = keyEvent.getUnicodeChar();
                                // Printable characters are appended, and the key is still
                                // dispatched normally. Control characters, and any beyond 256, are
                                // not buffered.
                                if (unicodeChar != 0 && !Character.isISOControl(unicodeChar) && sb.length() < 256) {
                                    sb.append((char) unicodeChar);
                                }
                                return super.dispatchKeyEvent(keyEvent);
                            }
                        } else if (sb.length() >= 2) {
                            // Two or more buffered characters form a code. For example, "ABC"
                            // followed by code 66 submits "ABC" and consumes the key by returning
                            // true.
                            String sb2 = sb.toString();
                            sb.setLength(0);
                            submitCode(sb2);
                            return true;
                        } else {
                            // A single stray character is not treated as a code: the buffer is
                            // cleared and the key falls through to normal dispatch.
                            sb.setLength(0);
                        }
                    } else {
                        return super.dispatchKeyEvent(keyEvent);
                    }
                } else if (sb.length() >= 2) {
                    String sb3 = sb.toString();
                    sb.setLength(0);
                    submitCode(sb3);
                    return true;
                } else {
                    sb.setLength(0);
                }
            } else {
                return super.dispatchKeyEvent(keyEvent);
            }
            // Reached for code 67, which removes the last buffered character. It is also reached
            // after a short buffer is cleared, where it does nothing.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onPause() {
        BarcodeScanner barcodeScanner = this.scanManager;
        if (barcodeScanner != null) {
            ScanReceiver receiver = barcodeScanner.receiver;
            if (receiver != null) {
                // A failure to unregister is logged. The fields are reset either way, so the next
                // onResume registers a fresh receiver.
                try {
                    barcodeScanner.context.unregisterReceiver(receiver);
                } catch (Exception e) {
                    Log.w("ScanManager", "注销扫码广播失败：" + e.getMessage());
                }
                barcodeScanner.receiver = null;
                barcodeScanner.registered = false;
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BarcodeScanner barcodeScanner = this.scanManager;
        // The registered flag stops a second registration while a receiver is active.
        if (barcodeScanner != null && !barcodeScanner.registered) {
            IntentFilter intentFilter = new IntentFilter();
            Iterator it = ScannerConstants.scannerActions.iterator();
            while (it.hasNext()) {
                intentFilter.addAction((String) it.next());
            }
            // An extra action from codeGenerator is added when it is non-blank and not already in
            // scannerActions.
            Object str = barcodeScanner.codeGenerator.invoke();
            Object str2 = str;
            String str3 = (String) (!StringsKt.isBlank((String) str) ? str2 : null);
            if (str3 != null && !ScannerConstants.scannerActions.contains(str3)) {
                intentFilter.addAction(str3);
            }
            ScanReceiver scanReceiver = new ScanReceiver(0, barcodeScanner);
            try {
                Context context = barcodeScanner.context;
                // Each SDK level uses a different helper with the same filter. registered is set
                // only on success, so a failed registration is retried on the next resume.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    ReceiverCompatApi33.registerReceiver(context, scanReceiver, intentFilter, null, null, 2);
                } else if (sdkInt >= 26) {
                    ReceiverCompatApi26.registerReceiver(context, scanReceiver, intentFilter, null, null, 2);
                } else {
                    context.registerReceiver(scanReceiver, intentFilter, null, null);
                }
                barcodeScanner.receiver = scanReceiver;
                barcodeScanner.registered = true;
            } catch (Exception e) {
                Log.w("ScanManager", "注册扫码广播失败：" + e.getMessage());
            }
        }
        // Once the input field holds focus, dispatchKeyEvent leaves keys to it instead of
        // buffering them.
        getInputField().requestFocus();
    }
}
