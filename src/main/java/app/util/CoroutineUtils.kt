package app.util

/** 同 util.CoroutineUtils（Kotlin 调用方保留 app.util 的 import）。 */
typealias CoroutineUtils = util.CoroutineUtils
