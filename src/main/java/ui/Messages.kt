package ui

import android.content.Context
import util.CoroutineUtils

/** 提示；出错时显示长提示（同 [CoroutineUtils.showMessage]）。 */
fun showMessage(context: Context, msg: String, isError: Boolean) = CoroutineUtils.showMessage(context, msg, isError)
