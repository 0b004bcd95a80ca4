package app.util

import android.content.Context
import android.view.View
import util.CoroutineUtils

/** 提示；出错时显示长提示（同 [CoroutineUtils.showMessage]）。 */
fun showMessage(context: Context, msg: String, isError: Boolean) = CoroutineUtils.showMessage(context, msg, isError)

/** 入库单状态中文名（同 [CoroutineUtils.statusLabel]）。 */
fun statusLabel(status: String?): String = CoroutineUtils.statusLabel(status)

/** 显示 / 隐藏（函数写法，同 [CoroutineUtils.setVisible]）。 */
fun setVisible(view: View, visible: Boolean) = CoroutineUtils.setVisible(view, visible)
