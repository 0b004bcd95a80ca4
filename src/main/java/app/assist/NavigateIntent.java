package app.assist;

/** 打开页面（matchPage 的结果）。 */
public final class NavigateIntent extends OpenPageIntent {
    public NavigateIntent(Page2 page, String heardAs) {
        super(page, heardAs);
    }
}
