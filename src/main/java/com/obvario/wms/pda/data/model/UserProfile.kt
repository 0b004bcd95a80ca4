package com.obvario.wms.pda.data.model

import com.google.gson.annotations.SerializedName

/** 当前登录用户信息。 */
data class UserProfile(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("username") val username: String? = null,
    @SerializedName("realName") val realName: String? = null,
    @SerializedName("orgCode") val orgCode: String? = null,
    @SerializedName("orgName") val orgName: String? = null,
)
