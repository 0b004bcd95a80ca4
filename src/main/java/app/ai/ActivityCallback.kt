package app.ai

/** 弹窗回调：按 kind 执行 [ActionLambda] 的同一分支（2 退回重拣，3 恢复拣货弹窗的扫码处理）。 */
class ActivityCallback(private val target: Any, private val kind: Int, private val argument: Any?) : () -> Unit {
    override fun invoke() {
        ActionLambda(target, kind, argument).invoke()
    }
}
