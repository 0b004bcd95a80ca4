/*
 * Lists scan broadcast action names and the extra keys that ScanReceiver either searches for
 * barcode text or skips as metadata.
 */
package scanner.barcode;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public abstract class ScannerConstants {
    /**
     * ScanReceiver never checks the action, so an intent it receives is parsed the same way
     * whatever its action is.
     */
    public static final List scannerActions = CollectionsKt.listOf(new String[]{"nlscan.action.SCANNER_RESULT", "com.nlscan.action.SCANNER_RESULT", "android.intent.ACTION_DECODE_DATA", "com.ubx.datawedge.ACTION_BARCODE_DATA", "com.urovo.rcv.message", "com.motorolasolutions.intent.action.SCAN_RESULT", "com.symbol.datawedge.api.RESULT_ACTION", "com.symbol.datawedge.api.ACTION", "com.honeywell.decode.intent.action.SCAN_RESULT", "com.honeywell.sample.action.BARCODE_DATA", "com.honeywell.intent.action.SCAN_RESULT", "com.rscja.scanner.ACTION_SCAN_RESULT", "com.rscja.scanner.broadcast", "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED", "com.android.server.scannerservice.broadcast", "com.android.scanner.ACTION_SCAN_RESULT", "android.intent.action.SCAN_RESULT", "scan.rcv.message", "com.scanner.broadcast"});
    /**
     * Order matters here: ScanReceiver tries these keys first to last and stops at the first
     * non-blank string. A generic key such as data, if placed earlier, would win over a more
     * specific one.
     */
    public static final List dataKeys = CollectionsKt.listOf(new String[]{"SCAN_BARCODE1", "SCAN_BARCODE2", "barcode_string", "barcode", "barcodeData", "scannerdata", "scanner_data", "scannerData", "data", "decode_data", "com.symbol.datawedge.data_string", "com.ubx.datawedge.data_string", "value", "result", "scanResult", "scan_result", "code", "text"});
    /**
     * Consulted only in the fallback pass, where these keys are skipped so a type, length or
     * timestamp string isn't taken for the barcode.
     */
    public static final Set extraKeys = SetsKt.setOf(new String[]{"SCAN_BARCODE_TYPE", "SCAN_BARCODE_FORMAT", "SCAN_BARCODE_LENGTH", "SCAN_RESULT_TYPE", "SCAN_RESULT_LENGTH", "barcode_type", "barcodeType", "scanner_type", "symbology", "android.intent.extra.TEXT", "com.symbol.datawedge.label_type", "com.symbol.datawedge.source", "com.symbol.datawedge.data_key", "codeId", "code_type", "codeType", "timestamp", "length", "is_success", "source"});
}
