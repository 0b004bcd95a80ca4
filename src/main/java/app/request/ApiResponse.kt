package app.request

/** 服务端统一响应包：code 为 0 表示成功，data 为业务数据。 */
data class ApiResponse<out T>(
    val code: Int,
    val message: String? = null,
    val data: T? = null,
) {
    /** code 为 0 */
    val success: Boolean get() = code == 0
}
