package T0

/** 同 app.assist.AiPrefill（拣货页的 import 写法，outbound）。 */
typealias AiPrefill = app.assist.AiPrefill
