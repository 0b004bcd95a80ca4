package prefill

import android.content.Intent
import app.assist.AiPrefill
import app.assist.readAiPrefill

/** 读取 AI 入口带来的预填（同 [readAiPrefill]）。 */
fun aiPrefillFromIntent(intent: Intent?): AiPrefill? = readAiPrefill(intent)
