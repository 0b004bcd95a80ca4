/*
 * Wraps suspend calls that return an ApiResponse, unwraps its data, and turns every failure into
 * an ApiException, so callers handle one exception type. All entry points funnel into doRequest.
 * It checks the business code, can insist on non-null data, and maps Retrofit HTTP errors, I/O
 * failures and other exceptions to distinct codes. For HTTP errors, httpException reads the error
 * body through readErrorBody and pulls out a JSON message through serverMessage before it picks a
 * code. Coroutine cancellation is the one failure passed through unwrapped.
 */
package app.request

import com.google.gson.JsonParser
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.internal.readBomAsCharset
import retrofit2.HttpException

/**
 * HTTP 请求可抛出异常封装。
 */
object ApiRequest {

    /**
     * Passes true, which doRequest treats as requireData, so a successful response with null data
     * throws code -1.
     */
    suspend fun <T> requestWithAuth(errorHandler: suspend () -> ApiResponse<T>): T {
        return sendRequest(true, errorHandler)
    }

    /**
     * Passes false, so null data is accepted and returned as null.
     */
    suspend fun <T> requestWithoutAuth(errorHandler: suspend () -> ApiResponse<T>): T {
        return doRequest(false, errorHandler)
    }

    /** 同 [requestWithAuth]：成功时必须带 data。 */
    suspend fun <T> request(errorHandler: suspend () -> ApiResponse<T>): T = requestWithAuth(errorHandler)

    /** 不要 data 的请求（删除、提交等），失败照样抛 [ApiException]。 */
    suspend fun <T> requestNoContent(errorHandler: suspend () -> ApiResponse<T>) {
        // The result is discarded; only the code check and the error mapping take effect.
        doRequest(false, errorHandler)
    }

    /** 调用返回响应包的请求并取出 data（旧拣货流程的写法）。 */
    @Suppress("UNCHECKED_CAST")
    suspend fun call(block: suspend () -> Any): Any? = requestWithAuth { block() as ApiResponse<Any?> }

    /**
     * Fallback text for a non-zero response whose message is missing or blank; an unknown code
     * such as 418 gets the generic text with the number embedded.
     */
    fun errorMessage(code: Int): String {
        return when (code) {
            400 -> "请求参数不合法"
            401 -> "用户名或密码错误"
            403 -> "没有该操作权限"
            404 -> "资源不存在"
            409 -> "数据冲突，请刷新后重试"
            460 -> "接口签名校验失败"
            500 -> "服务器内部错误"
            else -> "操作失败（code=$code）"
        }
    }

    /**
     * The boolean is forwarded unchanged as doRequest's requireData.
     */
    suspend fun <T> sendRequest(authenticated: Boolean, errorHandler: suspend () -> ApiResponse<T>): T {
        return doRequest(authenticated, errorHandler)
    }

    suspend fun <T> doRequest(requireData: Boolean, errorHandler: suspend () -> ApiResponse<T>): T {
        return try {
            val res = errorHandler()
            // A non-zero code is a failure even when HTTP succeeded; for example, code 409 with a
            // blank message throws with the 409 conflict text.
            if (res.code != 0) {
                val msg = res.message?.takeUnless { it.isBlank() } ?: errorMessage(res.code)
                throw ApiException(code = res.code, message = msg)
            }
            if (requireData && res.data == null) {
                throw ApiException(code = -1, message = "服务端未返回数据", httpStatus = 200)
            }
            @Suppress("UNCHECKED_CAST")
            res.data as T
        } catch (e: ApiException) {
            // Caught first so the generic Exception branch below does not rewrap errors already
            // raised in the try block.
            throw e
        } catch (e: HttpException) {
            throw httpException(e)
        } catch (e: IOException) {
            throw ApiException(
                code = -200,
                message =
                    "网络连接失败：${e.message ?: "无法连接服务器"}" +
                        "\n请检查服务器地址与网络（设置 → 服务器设置）",
            )
        } catch (e: CancellationException) {
            // Cancellation must propagate unchanged; without this branch the generic catch would
            // turn it into an ApiException.
            throw e
        } catch (e: Exception) {
            throw ApiException(code = -1, message = "请求异常：${e.message ?: e.javaClass.simpleName}")
        }
    }

    private fun httpException(e: HttpException): ApiException {
        val serverMsg = serverMessage(readErrorBody(e))
        val status = e.code()
        // In the fallback branch, a readable server message sets the code to -1; for example, HTTP
        // 404 with a message x yields code -1 and message x, while an empty body yields code 404.
        return when {
            status == 460 ->
                ApiException(
                    code = 460,
                    message = "请求被服务器拒绝（460）\n请检查设备时间是否准确，或联系管理员",
                    httpStatus = status,
                )
            // A 403 without a server message maps to -100 for an expired login, which
            // UserProfileLoader uses to clear its timestamps; a 403 with a message falls through
            // to the fallback branch.
            status == 403 && serverMsg == null ->
                ApiException(code = -100, message = "登录状态已失效，请重新登录", httpStatus = status)
            status == 401 ->
                ApiException(code = 401, message = serverMsg ?: "用户名或密码错误", httpStatus = status)
            else ->
                ApiException(
                    code = if (serverMsg != null) -1 else status,
                    message = serverMsg ?: "请求失败（HTTP $status）",
                    httpStatus = status,
                )
        }
    }

    // 读取错误响应体文本（按 Content-Type 与 BOM 确定字符集，默认 UTF-8），失败时返回 null
    private fun readErrorBody(e: HttpException): String? {
        return try {
            // With no response or no error body, there is nothing to read.
            val errorBody = e.response()?.errorBody() ?: return null
            errorBody.source().use { source ->
                val charset = errorBody.contentType()?.charset(Charsets.UTF_8)
                    ?: Charsets.UTF_8
                // A leading BOM, if present, overrides the Content-Type charset and is consumed
                // before decoding.
                source.readString(source.readBomAsCharset(charset))
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Returns null for blank input, non-object JSON, or a message that is missing, blank or not
     * readable as a string.
     */
    private fun serverMessage(bodyStr: String?): String? {
        if (bodyStr == null || bodyStr.isBlank()) return null
        return try {
            val obj = JsonParser.parseString(bodyStr).asJsonObject
            obj.get("message")?.asString?.takeUnless { it.isBlank() }
        } catch (_: Exception) {
            null
        }
    }
}
