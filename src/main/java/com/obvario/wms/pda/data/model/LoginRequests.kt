package com.obvario.wms.pda.data.model

/** 组织代码、用户名可能为空时的写法（空按 "" 发送）。 */
fun LoginRequest(orgCode: String?, username: String?, password: String): LoginRequest =
    LoginRequest(orgCode.orEmpty(), username.orEmpty(), password)
