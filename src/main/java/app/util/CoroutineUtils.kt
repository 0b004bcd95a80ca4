package app.util

/** 同 util.CoroutineUtils（Kotlin 调用方保留 app.util 的 import，outbound）。 */
typealias CoroutineUtils = util.CoroutineUtils
