package app.ai;

import app.common.ActionCallback;

/** 点悬浮球时执行的动作。 */
public interface FabClickAction extends ActionCallback {
}
