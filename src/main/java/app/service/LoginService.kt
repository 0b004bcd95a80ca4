/*
 * Retrofit interface for login and the current user. ApiClient.userRepository creates it, so its
 * requests pass through the shared token interceptor.
 */
package app.service

import app.request.ApiResponse
import com.obvario.wms.pda.data.model.LoginData
import com.obvario.wms.pda.data.model.LoginRequest
import com.obvario.wms.pda.data.model.UserProfile
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** 登录与当前用户 */
interface LoginService {
    @POST("auth/login")
    suspend fun login(@Body body: LoginRequest): ApiResponse<LoginData>

    @GET("auth/profile")
    suspend fun getProfile(): ApiResponse<UserProfile>
}
