package app.ai;

/**
 * @file AI 消息长按菜单数据
 * 长按消息文本时，菜单所携带的面板与消息文本。
 */
public final class PendingQuery {
    /**
     * Both values are fixed at construction. They carry the panel and the pressed message's text
     * into the long-press menu.
     */
    public final AiPanelDialog owner;
    public final String query;

    public PendingQuery(AiPanelDialog owner, String query) {
        this.owner = owner;
        this.query = query;
    }
}
