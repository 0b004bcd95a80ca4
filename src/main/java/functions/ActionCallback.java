package functions;

/** 无参回调（点击模块卡片等）；即 app.common.ActionCallback。 */
public interface ActionCallback extends app.common.ActionCallback {
}
