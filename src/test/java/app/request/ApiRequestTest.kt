/*
 * Unit tests for how ApiRequest turns envelopes, HTTP errors and IO failures into results or
 * ApiException codes. fail() runs doRequest and returns the exception, throwing AssertionError
 * when none arrives, and http() builds a Retrofit HttpException with a JSON-typed body.
 */
package app.request

import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ApiRequestTest {

    private fun fail(block: suspend () -> ApiResponse<String>, requireData: Boolean = true): ApiException = try {
        runBlocking { ApiRequest.doRequest(requireData, block) }
        throw AssertionError("no ApiException")
    } catch (e: ApiException) {
        e
    }

    private fun http(status: Int, body: String): HttpException =
        HttpException(Response.error<Any>(status, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun envelopeRules() {
        assertEquals("ok", runBlocking { ApiRequest.requestWithAuth { ApiResponse(0, null, "ok") } })
        // Without auth and with code 0, null data is returned as null; with requireData it becomes
        // code -1 at HTTP status 200, as the last line checks.
        assertNull(runBlocking { ApiRequest.requestWithoutAuth<String> { ApiResponse(0, null, null) } })
        fail({ ApiResponse(7, "库存不足", null) }).let { assertEquals(7, it.code); assertEquals("库存不足", it.detail) }
        // A blank message on code 409 is replaced by a fixed conflict text.
        assertEquals("数据冲突，请刷新后重试", fail({ ApiResponse(409, " ", null) }).message)
        fail({ ApiResponse(0, null, null) }).let { assertEquals(-1, it.code); assertEquals(200, it.httpStatus) }
    }

    @Test
    fun httpAndNetworkErrors() {
        // A 403 gives -100 with an empty body but -1 when the body carries a JSON message; a 401
        // keeps a JSON message and falls back to a fixed text otherwise.
        assertEquals(-100, fail({ throw http(403, "") }).code)
        assertEquals(-1, fail({ throw http(403, """{"message":"无权操作"}""") }).code)
        fail({ throw http(401, """{"message":"密码错误"}""") }).let { assertEquals(401, it.code); assertEquals("密码错误", it.message) }
        assertEquals("用户名或密码错误", fail({ throw http(401, "oops") }).message)
        assertEquals(460, fail({ throw http(460, "") }).code)
        fail({ throw http(502, "") }).let { assertEquals(502, it.code); assertEquals("请求失败（HTTP 502）", it.message) }
        assertEquals(-200, fail({ throw IOException("refused") }).code)
    }
}
