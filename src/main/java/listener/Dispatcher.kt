package listener

import android.view.View
import app.ui.action.ClickActionListener

/** 同 [ClickActionListener]（列表页底部「新建」按钮：11 盘点、13 移库）。 */
class Dispatcher(actionId: Int, target: Any) : View.OnClickListener by ClickActionListener(actionId, target)
