/*
 * Static helpers that wrap one string in an immutable single-element list and log a throwable as a
 * warning under the AiAssistant tag.
 */
package common;

import android.util.Log;

import java.util.Collections;
import java.util.List;

/** AI 助手用的小工具：单元素列表、记录异常。 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static List<String> listOf(String item) {
        return Collections.singletonList(item);
    }

    public static void logError(Throwable e) {
        Log.w("AiAssistant", e);
    }
}
