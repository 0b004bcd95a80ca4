/*
 * Enumerates the pages the assistant can open, each with a title and alternative spoken names. The
 * constructor builds pages as the title followed by the aliases in declaration order, so pages is
 * never empty and its first entry is always the title.
 */
package app.assist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 助手能打开的页面，顺序与 PageNavigator 的跳转一一对应（按序号）。
 * title 是页面名，aliases 是别的叫法；pages = 页面名 + 别名。
 */
public enum Page2 {
    RECEIVE("收货", "入库", "到货", "收货页"),
    SHELVE("上架", "入库上架"),
    PICK("拣货", "拣选"),
    UNSHELVE("下架", "卸架"),
    PACK("打包", "包装"),
    SHIP("装车发货", "装车", "发货", "出车", "发车"),
    STOCKTAKE("盘点", "盘库"),
    TRANSFER("移库", "调拨", "移位"),
    HOME("主页", "首页", "菜单", "主菜单"),
    SETTINGS("服务器设置", "设置", "服务器"),
    GUIDE("使用教程", "教程", "说明书", "说明", "帮助文档");

    public final String title;
    public final List<String> aliases;
    public final List<String> pages;

    Page2(String title, String... aliases) {
        this.title = title;
        // Arrays.asList gives a fixed-size list over the varargs array, so add or remove on
        // aliases throws UnsupportedOperationException.
        this.aliases = Arrays.asList(aliases);
        List<String> all = new ArrayList<>();
        all.add(title);
        all.addAll(this.aliases);
        this.pages = all;
    }
}
