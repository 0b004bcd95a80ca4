package callbacks;

import app.ai.FabClickAction;

/** 助手的无参数动作（也可作悬浮球点击动作）。 */
public interface ActionCallback extends FabClickAction {
}
