/*
 * Gson-mapped login response holding a token, a UserProfile and an untyped organization value,
 * each nullable.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class LoginData(
    /** 认证令牌 */
    @SerializedName("token") val token: String? = null,
    /** 用户信息 */
    @SerializedName("profile") val profile: UserProfile? = null,
    /** 机构信息 */
    @SerializedName("organization") val organization: Any? = null
)
