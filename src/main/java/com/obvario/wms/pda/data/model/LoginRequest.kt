/*
 * Login credentials sent as orgCode, username and password; all three are required non-null
 * strings.
 */
package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    /** 组织代码 */
    @SerializedName("orgCode") val orgCode: String,
    /** 用户名 */
    @SerializedName("username") val username: String,
    /** 密码 */
    @SerializedName("password") val password: String
)
