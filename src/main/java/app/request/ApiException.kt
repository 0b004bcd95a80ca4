package app.request

/**
 * 请求失败：code 为服务端业务码，或本地约定码（-1 通用、-100 登录失效、-200 网络失败）；
 * httpStatus 为 HTTP 状态（若有）。
 */
class ApiException(
    val code: Int,
    override val message: String,
    val httpStatus: Int? = null,
) : Exception(message) {
    /** 给用户看的说明文字。 */
    val detail: String get() = message
}
