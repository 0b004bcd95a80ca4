package app.location

import com.obvario.wms.pda.data.model.Page

/** 同 [Page.safeItems]（函数写法）。 */
fun <T> Page<T>.getSafeItems(): List<T> = safeItems
