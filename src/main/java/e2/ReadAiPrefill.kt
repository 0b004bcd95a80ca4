package e2

import android.content.Intent
import app.assist.AiPrefill

/** 同 app.assist.readAiPrefill（拣货页的 import 写法，outbound）。 */
fun readAiPrefill(intent: Intent?): AiPrefill? = app.assist.readAiPrefill(intent)
