/*
 * Builds an AiPrefill from the launching Intent's extras, trying the JSON payload first and
 * falling back to a bare order number.
 */
package app.assist

import android.content.Intent
import app.request.ApiClient

/** 读取 AI 入口带来的预填：优先 ai_prefill_payload（JSON），否则只有单号 prefill_code；都没有为 null。 */
fun readAiPrefill(intent: Intent?): AiPrefill? {
    val json = intent?.getStringExtra("ai_prefill_payload")
    if (json != null) {
        // If the JSON fails to parse or parses to null, the code falls through to prefill_code
        // instead of failing.
        runCatching { ApiClient.gson.fromJson(json, AiPrefill::class.java) }.getOrNull()?.let { return it }
    }
    // A blank order number counts as missing. The other three prefill fields stay null.
    val orderNo = intent?.getStringExtra("prefill_code")?.takeIf { it.isNotBlank() } ?: return null
    return AiPrefill(orderNo, null, null, null)
}
