/*
 * Click handler for the server settings screen. It saves the entered address and, for the test
 * button, then runs a connection check under a loading message.
 */
package app.settings

import android.view.View
import app.request.RequestConfig
import com.obvario.wms.pda.ui.settings.ServerConfigActivity
import databinding.ServerConfigBinding

/** 服务器设置页三个按钮：0 恢复默认地址并保存，1 保存，2 保存后测试连接。 */
class ConfigClickListener(private val activity: ServerConfigActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (activity.binding as ServerConfigBinding).urlInput.setText(RequestConfig.DEFAULT_BASE_URL)
                activity.saveConfig(true)
            }
            1 -> activity.saveConfig(true)
            else -> if (activity.saveConfig(false)) {
                activity.runWithLoading(true, "正在测试连接…") { ServerCheckTask(activity).invoke() }
            }
        }
    }
}
