package app.assist

/** 同一动作枚举在 Kotlin 侧的另一叫法 */
typealias IntentVerb = SearchType

/** 同一单据类型枚举在 Kotlin 侧的另一叫法 */
typealias LabelMapper = OrdersFilter
