package remote

/** AI 入口预填（同 app.assist.AiPrefill）。 */
typealias AiPrefill = app.assist.AiPrefill
