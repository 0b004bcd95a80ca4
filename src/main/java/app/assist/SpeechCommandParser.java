/*
 * Turns one spoken sentence into an assistant action. The commands table pairs each rule label,
 * help text and examples with an anchored regex and a ParseAction. After a rule matches, the
 * static helpers take its MatchResult and the raw text: parseOrderList splits ranges or comma
 * lists and hands the numbers to a callback; parsePick and parseShelve find the order number, then
 * read location, quantity and product from what follows it; parseConditionBatch turns the day and
 * document type into a PendingTask; matchPage finds a page by alias, title or sound. commandGroups
 * and groupCommands arrange the same rules for the help page.
 */
package app.assist;

import app.orders.OrderRanges;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

/**
 * 把口语句子解析成指令：规则表、单号清单 / 号段、页面名、储位 / 数量 / 商品、日期和单据类型条件。
 */
public final class SpeechCommandParser {

    /*
     * 单号清单的分隔：「到 / 至 / ~」是号段，逗号是清单。
     */
    public static final Regex orderSplitPattern = new Regex("\\s*(到|至|~)\\s*|\\s*,\\s*");

    /**
     * Must stay above every Regex built with it. Static fields initialise in textual order, so if
     * this moved below commands or orderNoPattern it would still be null when those constructors
     * run.
     */
    public static final RegexOption ignoreCase = RegexOption.IGNORE_CASE;

    /*
     * 从整句里抠出第一个单号：CPCK/JH/TH/CP/QT/CK/QC 开头，后跟至少 3 位数字。
     */
    public static final Regex orderNoPattern = new Regex("(?<![A-Za-z0-9])((?:CPCK|JH|TH|CP|QT|CK|QC)-?\\d{3,})(?![0-9])", ignoreCase);

    /*
     * 页面名结尾的「页面 / 页 / 界面 / 模块」。
     */
    public static final Regex pageSuffixPattern = new Regex("(页面|页|界面|模块)$");

    /*
     * 命令规则表：label、说明、示例、句式、动作。
     */
    public static final List<ParseRule> commands = CollectionsKt.listOf(
            new ParseRule(
                    "help",
                    "看看都能说什么",
                    CollectionsKt.listOf("帮助"),
                    new Regex(
                            "^(?:帮助|你能做什么|能做什么"
                                    + "|支持哪些话术|有什么功能|怎么用"
                                    + "|help)$",
                            ignoreCase),
                    ParseAction.HELP_INTENT),
            new ParseRule(
                    "receive_range_full",
                    "按单号区间批量收货",
                    CollectionsKt.listOf("收货JH-00001到JH-00020的订单"),
                    new Regex(
                            "^(?:确认)?收货([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                                    + "(?:到|至|~)"
                                    + "([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                                    + "(?:的)?(?:订单|单|入库单|出库单)?$",
                            ignoreCase),
                    ParseAction.LOOKUP_ORDER_PACK),
            new ParseRule(
                    "receive_range_short",
                    "按号段批量收货",
                    CollectionsKt.listOf("收货JH-00001到00020的订单"),
                    new Regex(
                            "^(?:确认)?收货([^\\d]*)(\\d+)(?:到|至|~)(\\d+)(?:号|的)?(?:订单|单|入库单|出库单)?$",
                            ignoreCase),
                    ParseAction.LOOKUP_ORDER),
            new ParseRule(
                    "receive_one",
                    "确认收货一张入库单",
                    CollectionsKt.listOf(
                            "收货JH-00001订单",
                            "确认收货JH-00001"),
                    new Regex(
                            "^(?:确认)?收货([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                                    + "(?:订单|单|入库单|出库单)?$",
                            ignoreCase),
                    ParseAction.LOOKUP_SINGLE_ORDER),
            new ParseRule(
                    "receive_list",
                    "一次收货多张（号与号之间用逗号）",
                    CollectionsKt.listOf(
                            "收货今天第1和第2个",
                            "收货JH-00001,JH-00002"),
                    new Regex(
                            "^(?:确认)?收货([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d)(?:,[A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))+)"
                                    + "(?:的)?(?:订单|单|入库单|出库单)?$",
                            ignoreCase),
                    ParseAction.PAGE_SEARCH),
            new ParseRule(
                    "unshelve_batch",
                    "一次下架多张（号段或逗号清单）",
                    CollectionsKt.listOf(
                            "下架今天第1和第2个出库单",
                            "下架今天第1个-第10个出库单"),
                    new Regex(
                            "^(?:确认)?(?:下架|卸架)"
                                    + "([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d)(?:(?:,[A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))|(?:(?:到|至|~)[A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d)))+)"
                                    + "(?:的)?(?:订单|单|入库单|出库单)?$",
                            ignoreCase),
                    ParseAction.PAGE_SEARCH_ALT),
            new ParseRule(
                    "pack_batch",
                    "一次打包多张（号段或逗号清单）",
                    CollectionsKt.listOf("打包今天0001-0010的出库单"),
                    new Regex(
                            "^(?:确认)?(?:打包|包装)"
                                    + "([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d)(?:(?:,[A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))|(?:(?:到|至|~)[A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d)))+)"
                                    + "(?:的)?(?:订单|单|入库单|出库单)?$",
                            ignoreCase),
                    ParseAction.PAGE_SEARCH_THIRD),
            new ParseRule(
                    "ship_batch",
                    "一次装车发货多张（号段或逗号清单），可带车牌和备注",
                    CollectionsKt.listOf(
                            "装车今天第1到第3个出库单",
                            "装车CK2026101200001,CK2026101200002车牌京A12345备注已经发货"),
                    new Regex(
                            "^(?:确认)?(?:装车发货|装车|发货|出车|发车)"
                                    + "([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d)(?:(?:,[A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))|(?:(?:到|至|~)[A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d)))+)"
                                    + "(?:的)?"
                                    + "(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?"
                                    + "(?:订单|单|入库单|出库单)?"
                                    + "[,:]*(?:车牌(?:号)?(?:是|为)?[,:]*([A-Za-z0-9\\u4e00-\\u9fa5]{2,10}))?"
                                    + "(?:[,:]*备注(?:是|为)?[,:]*(.+?))?$",
                            ignoreCase),
                    ParseAction.SHIP_ITEM_SHELF),
            new ParseRule(
                    "unshelve",
                    "一键下架（会真实扣减储位库存）",
                    CollectionsKt.listOf("下架CK20261012001"),
                    new Regex(
                        "^(?:确认)?(?:下架|卸架)"
                        + "([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                        + "(?:订单|单|入库单|出库单)?$",
                              ignoreCase),
                    ParseAction.UNSHELVE_ITEM_SHELF),
            new ParseRule(
                    "pack",
                    "一键打包",
                    CollectionsKt.listOf("打包CK20261012001"),
                    new Regex(
                            "^(?:确认)?(?:打包|包装)"
                                    + "([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                                    + "(?:订单|单|入库单|出库单)?$",
                            ignoreCase),
                    ParseAction.PACK_ITEM_SHELF),
            new ParseRule(
                    "ship",
                    "一键装车发货，可带车牌和备注",
                    CollectionsKt.listOf(
                            "装车CK20261012001",
                            "装车CK20261012001车牌京A12345",
                            "装车CK20261012001车牌号：京A12345，备注：已经发货"),
                    new Regex(
                            "^(?:确认)?(?:装车发货|装车|发货|出车|发车)"
                                    + "([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                                    + "(?:的)?"
                                    + "(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?"
                                    + "(?:订单|单|入库单|出库单)?"
                                    + "[,:]*(?:车牌(?:号)?(?:是|为)?[,:]*([A-Za-z0-9\\u4e00-\\u9fa5]{2,10}))?"
                                    + "(?:[,:]*备注(?:是|为)?[,:]*(.+?))?$",
                            ignoreCase),
                    ParseAction.SHIP_ITEM),
            new ParseRule(
                    "receive_all",
                    "收货所有待收货的单（可按日期、按单据类型，也可不限）",
                    CollectionsKt.listOf(
                            "收货今天所有待收货的入库单",
                            "收货今天所有待收货的退货入库单",
                            "收货所有待收货的单"),
                    buildConditionPattern(
                            "收货",
                            "(?:收货|入库|到货)",
                            "(?:的)?(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?(?:订单|单|入库单|出库单)?"),
                    ParseAction.RECEIVE_ITEM),
            new ParseRule(
                    "unshelve_all",
                    "下架所有待下架的单（可按日期、按单据类型，也可不限）",
                    CollectionsKt.listOf(
                            "下架今天所有待下架的单",
                            "下架所有待下架的单",
                            "下架今天待下架的出库单",
                            "下架今天所有待下架的残次品出库单"),
                    buildConditionPattern(
                            "(?:下架|卸架)",
                            "(?:下架|卸架|已拣货)",
                            "(?:的)?(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?(?:订单|单|入库单|出库单)?"),
                    ParseAction.UNSHELVE_ITEM),
            new ParseRule(
                    "pack_all",
                    "打包所有待打包的单（可按日期，也可不限日期）",
                    CollectionsKt.listOf(
                            "打包今天所有待打包的出库单",
                            "打包所有待打包的单"),
                    buildConditionPattern(
                            "(?:打包|包装)",
                            "(?:打包|包装|已下架)",
                            "(?:的)?(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?(?:订单|单|入库单|出库单)?"),
                    ParseAction.PACK_ITEM),
            new ParseRule(
                    "ship_all",
                    "装车发货所有待装车的单，可带车牌和备注",
                    CollectionsKt.listOf(
                            "装车发货今天所有待装车的出库单",
                            "装车发货所有待装车的单",
                            "装车发货今天所有待装车的单车牌京A12345"),
                    buildConditionPattern(
                            "(?:装车发货|装车|发货|出车|发车)",
                            "(?:装车发货|装车|发货|已打包)",
                            "(?:的)?(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?(?:订单|单|入库单|出库单)?"
                                    + "[,:]*(?:车牌(?:号)?(?:是|为)?[,:]*([A-Za-z0-9\\u4e00-\\u9fa5]{2,10}))?"
                                    + "(?:[,:]*备注(?:是|为)?[,:]*(.+?))?"),
                    ParseAction.SHIP_ALL),
            // ---- 倒装：「把 / 将」+ 条件在前，动作在后 ----
            new ParseRule(
                    "receive_all_rev",
                    "把待收货的入库单全部收货（条件在前）",
                    CollectionsKt.listOf("把今天待收货的入库单全部收货"),
                    buildBatchPattern(
                            "收货",
                            "(?:收货|入库|到货)",
                            "(?:的)?(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?(?:订单|单|入库单|出库单)?"),
                    ParseAction.RECEIVE_ITEM_SHELF),
            new ParseRule(
                    "unshelve_all_rev",
                    "把已拣货的出库单全部下架（条件在前）",
                    CollectionsKt.listOf("把今天已拣货的出库单全部下架"),
                    buildBatchPattern(
                            "(?:下架|卸架)",
                            "(?:下架|卸架|已拣货)",
                            "(?:的)?(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?(?:订单|单|入库单|出库单)?"),
                    ParseAction.UNSHELVE_ALL_REV),
            new ParseRule(
                    "pack_all_rev",
                    "把已下架的单全部打包（条件在前）",
                    CollectionsKt.listOf("把今天已下架的单全部打包"),
                    buildBatchPattern(
                            "(?:打包|包装)",
                            "(?:打包|包装|已下架)",
                            "(?:的)?(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?(?:订单|单|入库单|出库单)?"),
                    ParseAction.PACK_ALL_REV),
            new ParseRule(
                    "ship_all_rev",
                    "把已打包的单全部装车发货（条件在前，可带车牌备注）",
                    CollectionsKt.listOf("把今天已打包的出库单全部装车发货"),
                    buildBatchPattern(
                            "(?:装车发货|装车|发货|出车|发车)",
                            "(?:装车发货|装车|发货|已打包)",
                            "(?:的)?(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?(?:订单|单|入库单|出库单)?"
                                    + "[,:]*(?:车牌(?:号)?(?:是|为)?[,:]*([A-Za-z0-9\\u4e00-\\u9fa5]{2,10}))?"
                                    + "(?:[,:]*备注(?:是|为)?[,:]*(.+?))?"),
                    ParseAction.SHIP_ALL_REV),
            new ParseRule(
                    "open_pick_with_no",
                    "打开拣货页（可带储位/数量）",
                    CollectionsKt.listOf(
                            "拣货CK20261012001",
                            "拣货CK2026101200002 A-01 2个"),
                    new Regex(
                            "^(?:拣货|拣选)"
                                    + "([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                                    + "(.*)$",
                            ignoreCase),
                    ParseAction.OPEN_PAGE_PICK_NO),
            new ParseRule(
                    "open_pick_from",
                    "从某储位拣某单（可带数量）",
                    CollectionsKt.listOf(
                            "从A-010101储位帮我拣CK20261012001 1个",
                            "在A-01帮我拣CK20261012001 2个"),
                    new Regex(
                            "^(?:从|在|到|去)"
                                    + "([A-Za-z][A-Za-z0-9\\-_]{1,11})"
                                    + "(?:储位|货架|位|格|库位|货位)?"
                                    + "(?:帮我|请帮我|请|帮)?"
                                    + "(?:拣|拣货|拣选)"
                                    + "([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                                    + "(.*)$",
                            ignoreCase),
                    ParseAction.OPEN_PAGE_PICK_FROM),
            new ParseRule(
                    "open_pick_order_first",
                    "单号在前、拣货在后（可带储位/数量）",
                    CollectionsKt.listOf("出库单CK2026101200002帮我从A-010101储位拣货1个"),
                    new Regex(
                            "^(?:出库单|入库单|订单|单)?\\s*([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                                    + "(.*?)(?:拣货|拣选|拣)"
                                    + "(.*)$",
                            ignoreCase),
                    ParseAction.PAGE_SEARCH_PICK_ORDER_FIRST),
            new ParseRule(
                    "open_shelve_with_no",
                    "打开上架页（可带储位/数量）",
                    CollectionsKt.listOf(
                            "上架JH-00001",
                            "上架JH-00001到A-01储位"),
                    new Regex(
                            "^(?:上架|入库上架)"
                                    + "([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                                    + "(.*)$",
                            ignoreCase),
                    ParseAction.OPEN_SHELVE_WITH_NO),
            new ParseRule(
                    "open_shelve_with_no_prefix",
                    "单号+上架+储位+数量",
                    CollectionsKt.listOf("JH-00001上架到A-01 10个"),
                    new Regex(
                            "^([A-Za-z]{2,5}-?\\d[\\d-]{2,}(?!\\d))"
                                    + "(?:上架|入库上架)"
                                    + "(.*)$",
                            ignoreCase),
                    ParseAction.OPEN_SHELVE_WITH_NO_PREFIX),
            new ParseRule(
                    "open_by_action_word",
                    "只说操作名就跳到对应页面",
                    CollectionsKt.listOf("去盘点", "打开移库"),
                    new Regex(
                            "^(收货|上架|拣货|拣选|下架|卸架|打包|包装|装车|装车发货|发货|盘点|移库|调拨)$",
                            ignoreCase),
                    ParseAction.OPEN_PAGE_BY_ACTION),
            new ParseRule(
                    "open_page",
                    "打开任意页面",
                    CollectionsKt.listOf("打开收货页面", "去盘点", "打开移库", "打开教程"),
                    new Regex(
                            "^(?:打开|进入|跳转到|切换到|去|到)"
                                    + "(.+?)"
                                    + "(?:页面|页|界面|模块)?$",
                            ignoreCase),
                    ParseAction.OPEN_PAGE_ANY),
            // 兜底：只报 2-5 个字的页面名，不带「打开」。
            new ParseRule(
                    "open_page_bare",
                    "只报页面名，不带「打开」也行",
                    CollectionsKt.listOf("说明书", "主页", "设置"),
                    new Regex("^(.{2,5})$"),
                    ParseAction.OPEN_PAGE_BARE)
    );

    /* —— 帮助页的分组：[标题, [命令 label]]，规则本身都在 [commands] 里。 */
    /** 读取它即完成本类初始化（规则表已建好） */
    public static final app.runtime.StaticHolder state = new app.runtime.StaticHolder("SpeechCommandParser");

    /**
     * Help page sections, each a title plus rule labels. groupCommands looks each label up in
     * commands by exact string comparison and skips any label it cannot find, so a misspelt label
     * quietly drops that rule from help. As written, every label in commands appears in exactly
     * one group.
     */
    public static final List<Pair<String, List<String>>> commandGroups = CollectionsKt.listOf(
            new Pair<>("打开页面", CollectionsKt.listOf("open_page", "open_by_action_word", "open_page_bare")),
            new Pair<>("收货（入库第一步）", CollectionsKt.listOf("receive_one", "receive_list", "receive_range_short", "receive_range_full")),
            new Pair<>("上架（入库第二步）", CollectionsKt.listOf("open_shelve_with_no", "open_shelve_with_no_prefix")),
            new Pair<>("拣货（出库第一步）", CollectionsKt.listOf("open_pick_with_no", "open_pick_from", "open_pick_order_first")),
            new Pair<>("下架 / 打包 / 装车（出库后续）", CollectionsKt.listOf("unshelve", "pack", "ship", "unshelve_batch", "pack_batch", "ship_batch")),
            new Pair<>("按条件批量（不点名单号）", CollectionsKt.listOf("receive_all", "unshelve_all", "pack_all", "ship_all",
                    "receive_all_rev", "unshelve_all_rev", "pack_all_rev", "ship_all_rev")),
            new Pair<>("其他", CollectionsKt.listOf("help"))
    );

    /**
     * Finds the document-type word for parseConditionBatch, with the word in group 1. The word
     * only counts when an order noun follows: 「退货的入库单」 gives 「退货」, while a bare 「退货」 gives no
     * match. Only the first hit in the command is used.
     */
    public static final Regex customerPattern = new Regex(
            "(客户|退货|残次品|次品|其他)\\s*的?"
                    + "\\s*(?:订单|单|入库单|出库单)"
    );

    /**
     * The lookbehind makes the number start at the beginning of a digit run, and at most six
     * digits may come before the unit. So 「2个」 gives 2, but a run of seven or more digits before
     * 「个」 is no quantity at all, which also keeps every captured value within int range.
     */
    public static final Regex quantityPattern = new Regex(
            "(?<![0-9])(\\d{1,6})\\s*(?:个|件|箱|只|PCS)",
            ignoreCase
    );
    /**
     * Last-resort location token: a letter followed by 1 to 11 letters, digits, hyphens or
     * underscores, so 2 to 12 characters in all. It must not follow a letter or digit, so 「A-01」
     * matches, but a match cannot start at the K inside 「CK2」.
     */
    public static final Regex codePattern = new Regex(
            "(?<![A-Za-z0-9])([A-Za-z][A-Za-z0-9\\-_]{1,11})"
    );

    /* —— 储位：带「储位 / 货架…」后缀、带标签前缀、带「到 / 去…」动词的三种说法。 —— */
    public static final Regex locationSuffixPattern = new Regex(
            "(?:从|在|到|去|至)?\\s*([A-Za-z][A-Za-z0-9\\-_]{1,11})\\s*(?:储位|货架|位|格|库位|货位)"
    );
    /**
     * Label-first form: 「储位：A-01」 or 「货架 B2」 give 「A-01」 or 「B2」 in group 1. An ASCII or
     * full-width colon may sit between the label and the code.
     */
    public static final Regex locationLabelPattern = new Regex(
            "(?:储位|货架|库位|货位)\\s*[:：]?\\s*([A-Za-z][A-Za-z0-9\\-_]{1,11})"
    );
    /**
     * Verb-first form, where the suffix is optional: 「到A-01」 and 「在A-01货位」 both give 「A-01」.
     * parseShelve tries this form first, while parseLocation starts with locationSuffixPattern.
     */
    public static final Regex locationActionPattern = new Regex(
            "(?:到|去|在|至)\\s*([A-Za-z][A-Za-z0-9\\-_]{1,11})\\s*(?:储位|货架|位|格|库位|货位)?"
    );
    /* 这些泛指词不当作商品名。 */
    public static final Set<String> genericWords = SetsKt.setOf(
            "商品",
            "产品",
            "货品",
            "货物",
            "货",
            "东西",
            "这个",
            "那个",
            "这条",
            "那条",
            "物品"
    );

    /**
     * 把号段 / 逗号清单切开：「…0001到…0005」按号段展开，「…0001,…0003」按清单去重排序，
     * 成功交给 [emit]，失败变成 UnknownIntent。
     */
    public static final Action parseOrderList(String body, String command, Function1<? super List<String>, ? extends Action> emit) {
        // Trimmed text between separators, in spoken order. rangeStyle gets one entry per
        // separator, so on success pieces ends with exactly one more entry than rangeStyle.
        List<String> pieces = new ArrayList<>();
        /*
         * 每个分隔符是不是号段连接词（到 / 至 / ~）。
         */
        List<Boolean> rangeStyle = new ArrayList<>();
        // Start of the next piece, which is the index just past the previous separator.
        int cursor = 0;
        // Outcome of the labeled block, dispatched once after it. OrderListParsed goes to emit and
        // OrderListFailed becomes UnknownIntent; any other value makes the type test throw
        // NoWhenBranchMatchedException.
        Object result;

        // Every exit sets result and breaks out of this block, so the dispatch below is the only
        // way out.
        parse:
        {
            // Walks the separators from left to right. For example, 「JH-00001, JH-00003」 has one
            // separator, matched by the comma alternative, so group 1 is empty.
            for (Iterator<MatchResult> matches = orderSplitPattern.findAll(body, 0).iterator(); matches.hasNext(); ) {
                MatchResult split = matches.next();
                String piece = StringsKt.trim(body.substring(cursor, split.getRange().getFirst())).toString();
                // An empty piece means a separator at the start or two separators in a row, as in
                // 「,JH-00001」 or 「JH-00001,,JH-00002」. In either case the whole list is rejected.
                if (piece.length() == 0) {
                    result = new OrderListFailed("单号之间少了点什么，比如「…0001,…0002」");
                    break parse;
                }
                pieces.add(piece);
                // True only when the 到/至/~ alternative matched. For a comma, Kotlin reports the
                // unmatched group as an empty string.
                rangeStyle.add(split.getGroupValues().get(1).length() > 0);
                // The match range end is inclusive, hence the +1.
                cursor = split.getRange().getLast() + 1;
            }

            // Text after the last separator, or the whole body when there was no separator. A
            // trailing separator leaves this empty, which fails the list.
            String tail = StringsKt.trim(body.substring(cursor)).toString();
            if (tail.length() == 0) {
                result = new OrderListFailed("单号之间少了点什么，比如「…0001,…0002」");
                break parse;
            }
            pieces.add(tail);

            /*
             * 号段只能是「左边到右边」两段，和清单混着说就认不出来。
             */
            if (!rangeStyle.isEmpty()) {
                // The first range-style separator decides. A range needs exactly one separator, so
                // 「JH-1到JH-5,JH-7」, which has three pieces, is rejected as mixed.
                for (Boolean b : rangeStyle) {
                    if (b) {
                        if (pieces.size() != 2) {
                            result = new OrderListFailed("号段和清单别混着说：要么「…0001到…0005」，要么「…0001,…0003」");
                            break parse;
                        }
                        String left = pieces.get(0);
                        String right = pieces.get(1);
                        // When the right side already has the full order-number shape, both bounds
                        // go to OrderRanges.fromBounds unchanged.
                        if (OrderNoShape.regex.matches(right)) {
                            result = OrderRanges.fromBounds(left, right);
                            break parse;
                        }
                        // 右边只说了数字：左边拆成前缀和数字部分
                        int digitAt = -1;
                        // When the right side lacks that shape (for example only 「00020」), the
                        // left bound is split at its first digit. 「JH-00001」 gives prefix 「JH-」
                        // and digits 「00001」, which go to fromPrefixAndDigits together with
                        // 「00020」.
                        for (int i = 0; i < left.length(); i++) {
                            if (Character.isDigit(left.charAt(i))) {
                                digitAt = i;
                                break;
                            }
                        }
                        // -1 means the left bound has no digit, and 0 means it has no prefix, as
                        // in 「00001到00020」. Both cases fail here.
                        if (digitAt <= 0) {
                            result = new OrderListFailed("看不懂的单号：".concat(left));
                            break parse;
                        }
                        String prefix = left.substring(0, digitAt);
                        String digits = left.substring(digitAt);
                        result = OrderRanges.fromPrefixAndDigits(prefix, digits, right);
                        break parse;
                    }
                }
            }

            // Without a range, every piece must have the order-number shape. The first piece that
            // does not is named in the message.
            String badPiece = null;
            for (String piece : pieces) {
                if (!OrderNoShape.regex.matches(piece)) {
                    badPiece = piece;
                    break;
                }
            }
            if (badPiece != null) {
                result = new OrderListFailed("「" + badPiece + "」不像单号");
                break parse;
            }
            // Duplicates are removed before the 200 limit is checked, so repeats do not count, and
            // 201 distinct numbers fail.
            List<String> distinct = CollectionsKt.distinct(pieces);
            if (distinct.size() > 200) {
                result = new OrderListFailed("一次最多 200 张，请分批处理");
                break parse;
            }
            // Sorted as strings. Zero-padded numbers therefore come out in numeric order, but
            // 「JH-10」 sorts before 「JH-9」.
            result = new OrderListParsed(CollectionsKt.sorted(distinct));
        }

        Action action;
        // emit runs only on success and builds the caller's action from the order numbers. A
        // failure becomes UnknownIntent carrying the original command and the message.
        if (result instanceof OrderListParsed) {
            action = emit.invoke(((OrderListParsed) result).orderNos);
        } else {
            if (!(result instanceof OrderListFailed)) {
                throw new NoWhenBranchMatchedException();
            }
            action = new UnknownIntent(command, ((OrderListFailed) result).message);
        }
        return action;
    }

    /**
     * 按页面名跳转：先比别名，再比标题，最后按读音找唯一的一个页面。
     */
    public static final OpenPageIntent matchPage(String spoken) {
        // The input is trimmed and then normalised, and every alias and title below is normalised
        // the same way before comparing, so both sides are in the same form. An empty key returns
        // null without scanning any pages.
        String key = SpeechNormalizer.normalize(StringsKt.trim(spoken).toString());
        PageMatch pageMatch = null;
        if (key.length() != 0) {
            Page2 page = null;
            // Stage 1 picks the first page, in Page2.values() order, that has an alias equal to
            // the key. The labeled break leaves both loops at once.
            aliases:
            for (Page2 candidate : Page2.values()) {
                for (Object alias : candidate.aliases) {
                    if (SpeechNormalizer.normalize((String) alias).equals(key)) {
                        page = candidate;
                        break aliases;
                    }
                }
            }
            // Stage 2 runs only when no alias matched anywhere, so an alias of a later page wins
            // over the title of an earlier page.
            if (page == null) {
                for (Page2 candidate : Page2.values()) {
                    if (SpeechNormalizer.normalize(candidate.title).equals(key)) {
                        page = candidate;
                        break;
                    }
                }
            }
            if (page != null) {
                // Exact matches carry null as the spoken text. Only the phonetic stage below keeps
                // the trimmed input.
                pageMatch = new PageMatch(page, null);
            } else {
                // Stage 3: a page qualifies when the PhoneticKey list of its title or of any alias
                // equals the key's list. The inner break adds each page at most once.
                List keys = PhoneticKey.keysOf(key);
                List<Page2> candidates = new ArrayList<>();
                for (Page2 candidate : Page2.values()) {
                    List names = CollectionsKt.plus(candidate.aliases, candidate.title);
                    for (Object name : names) {
                        if (keys.equals(PhoneticKey.keysOf(SpeechNormalizer.normalize((String) name)))) {
                            candidates.add(candidate);
                            break;
                        }
                    }
                }
                // Zero candidates, or two or more, give null, so a sound shared by several pages
                // opens nothing.
                Page2 only = CollectionsKt.singleOrNull(candidates);
                if (only != null) {
                    pageMatch = new PageMatch(only, StringsKt.trim(spoken).toString());
                }
            }
        }
        // A null return means no page was found.
        return pageMatch != null ? new OpenPageIntent(pageMatch.page, pageMatch.spoken) : null;
    }

    public static final PickIntent parsePick(MatchResult match, String body) {
        // The order number is first searched for in the whole body with orderNoPattern. Group 1 of
        // the rule's match is used only when that search finds nothing, and a blank group gives no
        // intent.
        String orderNo = extractOrderNo(body);
        if (orderNo == null) {
            String group = match.getGroupValues().get(1);
            orderNo = StringsKt.isBlank(group) ? null : group;
            if (orderNo == null) return null;
        }

        // Only the text after the order number goes to parseLocation, so words before it never
        // become a location, quantity or product. For 「拣货CK20261012001 A-01 2个」 the tail is 「 A-01
        // 2个」, which gives location 「A-01」, quantity 2 and no product.
        TailParse parsed = parseLocation(textAfter(body, orderNo));
        // PickIntent takes the product before the location.
        return new PickIntent(orderNo, parsed.product, parsed.location, parsed.quantity);
    }

    public static final ShelveIntent parseShelve(MatchResult match, String body) {
        // Same order-number lookup as in parsePick.
        String orderNo = extractOrderNo(body);
        String location = null;
        if (orderNo == null) {
            String group = match.getGroupValues().get(1);
            orderNo = StringsKt.isBlank(group) ? null : group;
            if (orderNo == null) return null;
        }
        // Takes the tail after the order number and removes courtesy words, then a leading 「入库上架」
        // or 「上架」. So 「JH-00001上架到A-01 10个」 leaves 「到A-01 10个」.
        String tail = StringsKt.trim(StringsKt.removePrefix(StringsKt.removePrefix(
                stripPolitePrefix(textAfter(body, orderNo)),
                "入库上架"
        ), "上架")).toString();

        Integer quantity;
        // The quantity is cut out first and the two sides are joined again with a space so they do
        // not run together. The example becomes quantity 10 and tail 「到A-01」.
        Pair<Integer, IntRange> qty = parseQuantity(tail);
        if (qty != null) {
            IntRange r = qty.getSecond();
            String left = tail.substring(0, r.getFirst());
            String right = tail.substring(r.getLast() + 1);
            tail = StringsKt.trim(left + " " + right).toString();
            quantity = qty.getFirst();
        } else {
            quantity = null;
        }

        // Location fallbacks, in order: verb form, label form, then any code-shaped token. The
        // example gets 「A-01」 from the verb form. Unlike parseLocation, this method does not read
        // the rest of the text as a product.
        MatchResult codeMatch = locationActionPattern.find(tail, 0);
        if (codeMatch == null) {
            codeMatch = locationLabelPattern.find(tail, 0);
            if (codeMatch == null) codeMatch = codePattern.find(tail, 0);
        }
        if (codeMatch != null) {
            String value = codeMatch.getGroupValues().get(1);
            if (value != null && !StringsKt.isBlank(value)) location = value;
        }

        return new ShelveIntent(orderNo, location, quantity);
    }

    /**
     * 批量装车：清单已解析好，这里再取车牌（第 2 组）和备注（第 3 组）。
     */
    public static final Action parseShipBatch(List<String> orderNos, MatchResult match, String command) {
        // The remark length is checked first; a remark over 500 characters rejects the whole
        // command.
        String remark = extractRemark(match);
        if (remark != null && remark.length() > 500) {
            return new UnknownIntent(command, "备注最多 500 个字，说短点");
        }
        List<String> groups = match.getGroupValues();
        String plate = null;
        // Group 2 is the plate when the rule has that group. An optional group that did not match
        // reads as an empty string, which trims to empty and leaves plate null.
        String plateRaw = 2 <= CollectionsKt.getLastIndex(groups) ? groups.get(2) : null;
        if (plateRaw != null) {
            String trimmed = StringsKt.trim(plateRaw).toString();
            if (trimmed.length() > 0) plate = trimmed;
        }
        return new ShipIntent(plate, remark, orderNos);
    }

    public static String stripPolitePrefix(String s) {
        // Trims whitespace, then removes leading ',', '。', '.' and '的' once, before any prefix is
        // removed.
        String value = StringsKt.trimStart(StringsKt.trim(s).toString(), ',', '。', '.', '的');
        // Each prefix is tried once, in list order and case-sensitively, so several can stack.
        // 「请帮我把A-01」 loses 「请帮我」 and later 「把」, which leaves 「A-01」.
        for (String prefix : CollectionsKt.listOf("请帮我", "帮我", "请帮", "帮我把", "帮我从", "请", "帮", "把")) {
            if (StringsKt.startsWith(value, prefix, false)) {
                value = StringsKt.removePrefix(value, prefix);
            }
        }
        return StringsKt.trim(value).toString();
    }

    /** 数量和它在原文里的位置。 */
    public static Pair<Integer, IntRange> parseQuantity(String body) {
        // Only the first quantity counts, and null means no quantity was found. The inclusive
        // range lets callers cut out exactly that text.
        MatchResult match = quantityPattern.find(body, 0);
        if (match == null) return null;
        Integer value = StringsKt.toIntOrNull(match.getGroupValues().get(1));
        if (value == null) return null;
        return new Pair<>(value, match.getRange());
    }

    /**
     * 把 [commands] 规则表按 [commandGroups] 分好组，给帮助页用。
     */
    public static ArrayList groupCommands() {
        // Builds a raw list of Pair(title, List<ParseRule>) in commandGroups order. Within a
        // group, rules follow the label order given there, not their order in commands.
        ArrayList out = new ArrayList();
        for (Pair<String, List<String>> g : commandGroups) {
            final String name = g.getFirst();
            List<ParseRule> rules = new ArrayList<>();
            for (String label : g.getSecond()) {
                ParseRule r = null;
                // Linear search by exact label; a label with no matching rule is skipped.
                for (ParseRule rr : commands) {
                    if (label.equals(rr.label)) {
                        r = rr;
                        break;
                    }
                }
                if (r != null) rules.add(r);
            }
            // A group is left out when none of its labels matched a rule.
            if (!rules.isEmpty()) out.add(new Pair<>(name, rules));
        }
        return out;
    }

    public static String extractOrderNo(String body) {
        // The search runs on the SpeechNormalizer.toHalfWidth form, the same form that textAfter
        // searches, so a number found here can be found there again.
        String half = SpeechNormalizer.toHalfWidth(body);
        // The prefix list is fixed: CPCK, JH, TH, CP, QT, CK or QC, case-insensitive, with an
        // optional hyphen and at least three digits. The lookarounds stop a match from starting
        // inside a longer word or cutting a digit run short. So 「XCK123」 gives nothing, and
        // 「CK20261012001」 is taken whole in the case it was spoken.
        MatchResult match = orderNoPattern.find(half, 0);
        String orderNo = null;
        if (match != null) {
            String value = match.getGroupValues().get(1);
            if (value != null && !StringsKt.isBlank(value)) orderNo = value;
        }
        return orderNo;
    }

    /**
     * 单号后面的尾巴里认出数量、储位和商品名。
     */
    public static TailParse parseLocation(String tail) {
        // Removes courtesy prefixes, cuts out the quantity, cuts out the location, then removes
        // courtesy and noise words anywhere; whatever remains is the product. For example, 「 苹果
        // A-01储位 2个」 gives quantity 2, location 「A-01」 and product 「苹果」.
        String text = stripPolitePrefix(tail);

        Integer quantity;
        Pair<Integer, IntRange> qty = parseQuantity(text);
        if (qty != null) {
            IntRange r = qty.getSecond();
            String left = text.substring(0, r.getFirst());
            String right = text.substring(r.getLast() + 1);
            text = StringsKt.trim(left + " " + right).toString();
            quantity = qty.getFirst();
        } else {
            quantity = null;
        }

        // Tries the suffix form first (「A-01储位」, optionally led by 从/在/到/去/至), then the label
        // form, then any code-shaped token.
        MatchResult codeMatch = locationSuffixPattern.find(text, 0);
        if (codeMatch == null) {
            codeMatch = locationLabelPattern.find(text, 0);
            if (codeMatch == null) codeMatch = codePattern.find(text, 0);
        }
        String location;
        if (codeMatch != null) {
            location = codeMatch.getGroupValues().get(1);
            String matched = codeMatch.getValue();
            // The whole matched text, which can include a leading space or verb, is replaced once
            // as literal text, so the location code does not end up in the product.
            text = StringsKt.trim(StringsKt.replaceFirst(text, matched, " ", false)).toString();
        } else {
            location = null;
        }

        // Courtesy and noise words are removed wherever they appear, not only at the start. The
        // noise list includes the single character 「拣」, so that character is also dropped from any
        // product name.
        Pattern politePattern = Pattern.compile("(?:帮我|帮我拣|帮我从|帮我把|请帮我|请|帮|把)");
        String withoutPolite = politePattern.matcher(text).replaceAll("");
        Pattern noisePattern = Pattern.compile("(?:出库单|入库单|拣货单|收货单|订单|单据|拣货|拣选|上架|入库上架|入库|储位|货架|库位|货位|拣)");
        String withoutNoise = noisePattern.matcher(withoutPolite).replaceAll("");
        // Runs of whitespace collapse to one space. Then spaces, the punctuation marks and the
        // characters 的 去 到 在 从 把 are trimmed from both ends.
        Pattern spacePattern = Pattern.compile("\\s+");
        String withSpaces = spacePattern.matcher(withoutNoise).replaceAll(" ");
        String product = StringsKt.trim(StringsKt.trim(withSpaces,
                ' ', ',', '。', '.', '的', '去', '到', '在', '从', '把')).toString();

        // A product must be 1 to 30 characters long and must not be a generic word. So 「商品」 or an
        // empty remainder gives null.
        if (!(product.length() > 0 && product.length() <= 30 && !genericWords.contains(product))) {
            product = null;
        }

        // TailParse takes its arguments in the order location, product, quantity.
        return new TailParse(location, product, quantity);
    }

    /**
     * 按条件批量：认出日期（今天 / 昨天 / 具体日期）和单据类型，再带上车牌、备注。
     * 日期或类型认不出就返回 UnknownIntent。
     */
    public static Action parseConditionBatch(
            String command, SearchType type, String datePart, MatchResult match) {
        // "Today" is taken in DayOffsets.zone, so it and every offset added to it depend on that
        // zone rather than on the system default.
        LocalDate today = LocalDate.now(DayOffsets.zone);
        String dayText = datePart != null ? StringsKt.trim(datePart).toString() : null;
        if (dayText == null) {
            dayText = "";
        }
        Object dayResult;
        // With no day text there is no date: ParsedDay carries null, which is passed on to
        // PendingTask.
        if (dayText.length() == 0) {
            dayResult = new ParsedDay(null);
        } else {
            // Day words are looked up in DayOffsets.offsets, and the offset is added to today.
            // Text that is not in that map falls through to the explicit date formats.
            Integer offset = (Integer) DayOffsets.offsets.get(dayText);
            LocalDate day = offset != null ? today.plusDays(offset.intValue()) : null;
            if (day == null) {
                // Each formatter is tried in list order until one parses the text. Parse
                // exceptions are swallowed and the next formatter is tried.
                Iterator formatters = DateFormats.formatters.iterator();
                while (day == null && formatters.hasNext()) {
                    DateTimeFormatter formatter = (DateTimeFormatter) formatters.next();
                    try {
                        day = LocalDate.parse(dayText, formatter);
                    } catch (Throwable e) {
                        day = null;
                    }
                }
                if (day == null) {
                    // The last attempt reads a month and day with monthDayPattern and places them
                    // in today's year. An impossible date, such as month 13, makes LocalDate.of
                    // throw, which leaves day null.
                    MatchResult monthDay = DateFormats.monthDayPattern.matchEntire(dayText);
                    if (monthDay != null) {
                        Integer month = StringsKt.toIntOrNull(monthDay.getGroupValues().get(1));
                        Integer dayOfMonth = StringsKt.toIntOrNull(monthDay.getGroupValues().get(2));
                        if (month != null && dayOfMonth != null) {
                            try {
                                day = LocalDate.of(today.getYear(), month, dayOfMonth);
                            } catch (Throwable e) {
                                day = null;
                            }
                        }
                    }
                }
            }
            // A date later than today is rejected rather than moved to the previous year.
            if (day == null) {
                dayResult = new DayError("日期没认出来，说「今天」「昨天」「前天」，或者「10月10号」「2026-10-10」");
            } else if (day.isAfter(today)) {
                dayResult = new DayError("说的是还没到的日期，确认一下要查哪天");
            } else {
                dayResult = new ParsedDay(day);
            }
        }

        if (dayResult instanceof ParsedDay) {
            ParsedDay parsedDay = (ParsedDay) dayResult;
            // The type word is searched for in the whole half-width command, not just in the
            // matched groups.
            MatchResult typeMatch = customerPattern.find(SpeechNormalizer.toHalfWidth(command), 0);
            Object typeResult;
            if (typeMatch != null) {
                // A null result from fromWord means no type filter rather than an error.
                OrdersFilter ot = OrdersFilterParser.fromWord(typeMatch.getGroupValues().get(1));
                if (ot != null) {
                    // Types marked receiveOnly are refused for outbound SearchTypes. The message
                    // is built from labelFor and label.
                    if (ot.receiveOnly && !type.inbound) {
                        typeResult = new OrderTypeError("没有「" + ot.labelFor(type.inbound) + "」这种单据："
                                + ot.label + "只有入库单（TH 开头），要办出库请说客户 / 其他 / 残次品出库单");
                    } else {
                        typeResult = new OrderTypeMatch(ot);
                    }
                } else {
                    typeResult = NoOrderType.INSTANCE;
                }
            } else {
                typeResult = NoOrderType.INSTANCE;
            }
            if (typeResult instanceof OrderTypeError) {
                return new UnknownIntent(command, ((OrderTypeError) typeResult).message);
            }
            OrdersFilter orderType;
            if (typeResult instanceof OrderTypeMatch) {
                orderType = ((OrderTypeMatch) typeResult).orderType;
            } else {
                if (!typeResult.equals(NoOrderType.INSTANCE)) {
                    throw new NoWhenBranchMatchedException();
                }
                orderType = null;
            }
            LocalDate day = parsedDay.date;
            // With no match there is no plate or remark to read, and the last argument is 60; the
            // path below passes 48 instead.
            if (match == null) {
                return new PendingTask(type, day, null, null, orderType, 60);
            }
            // The remark is checked before the plate; a remark over 500 characters rejects the
            // command.
            String remark = extractRemark(match);
            if (remark != null && remark.length() > 500) {
                return new UnknownIntent(command, "备注最多 500 个字，说短点");
            }
            List<String> groups = match.getGroupValues();
            // Group 2 holds the plate only in patterns that define it, as ship_all does (group 1
            // day, group 2 plate, group 3 remark). The receive_all pattern has only group 1, so
            // car and remark stay null there.
            String carRaw = 2 <= CollectionsKt.getLastIndex(groups) ? groups.get(2) : null;
            String car = null;
            if (carRaw != null) {
                String trimmed = StringsKt.trim(carRaw).toString();
                if (trimmed.length() > 0) car = trimmed;
            }
            return new PendingTask(type, day, car, remark, orderType, 48);
        }
        // Only a DayError can reach this point, and it becomes UnknownIntent with its message.
        if (!(dayResult instanceof DayError)) {
            throw new NoWhenBranchMatchedException();
        }
        return new UnknownIntent(command, ((DayError) dayResult).message);
    }

    /**
     * Builds a pattern with the action first, then an optional day word in group 1, optional
     * 所有/全部/都, 的 and 待/未/还没, then the target, then remark appended as given, whose groups are
     * numbered from 2. For example, 「收货今天所有待收货的入库单」 reads as action 收货, day 今天, target 收货, tail
     * 的入库单.
     */
    public static Regex buildConditionPattern(String action, String target, String remark) {
        // action and remark are joined without a wrapping group, so an action with alternatives
        // has to arrive already inside its own group, as every caller's does. Only target is
        // wrapped here.
        return new Regex(
                "^(?:确认)?" + action + "(?:"
                        + "(今天|今日|本日|当天|昨天|昨日|昨儿|前天|前日))?"
                        + "(?:所有|全部|都)?(?:的)?(?:待|未|还没)?(?:" + target + ")"
                        + remark
                        + "$",
                ignoreCase
        );
    }

    /**
     * Reversed order: optional 把/将, a day word in group 1, qualifiers, the target, an optional
     * document type, optional 全部/所有/都 and 的, then pre and post joined without a wrapping group.
     * For example, 「把今天已打包的出库单全部装车发货」 reads as day 今天, target 已打包, then 的出库单, then 全部, then action
     * 装车发货.
     */
    public static Regex buildBatchPattern(String pre, String target, String post) {
        return new Regex(
                "^(?:把|将)?(?:(今天|今日|本日|当天|昨天|昨日|昨儿|前天|前日))?"
                        + "(?:所有|全部|都)?(?:的)?(?:待|未|还没)?(?:" + target + ")"
                        + "(?:的)?(?:(?:客户|退货|残次品|次品|其他)\\s*的?\\s*(?:订单|单|入库单|出库单))?(?:订单|单|入库单|出库单)?"
                        + "(?:全部|所有|都)?(?:的)?" + pre + post
                        + "$",
                ignoreCase
        );
    }

    /** 备注在第 3 组，去掉两头的标点和空格；没有就返回 null。 */
    public static String extractRemark(MatchResult match) {
        // Uses group 3 when the match has one. It trims whitespace, then ',', '，', '。', '.' and
        // spaces from both ends, so 「 已经发货。」 becomes 「已经发货」. An empty result gives null.
        List<String> groups = match.getGroupValues();
        String raw = 3 <= CollectionsKt.getLastIndex(groups) ? groups.get(3) : null;
        String remark = null;
        if (raw != null) {
            String trimmed = StringsKt.trim(
                    StringsKt.trim(raw).toString(),
                    ',',
                    '，',
                    '。',
                    '.',
                    ' '
            );
            if (trimmed.length() > 0) remark = trimmed;
        }
        return remark;
    }

    /**
     * Searches the same half-width form as extractOrderNo, case-sensitively, and returns what
     * follows the first occurrence. When the number is not found it returns an empty string, and
     * parseLocation then finds nothing in it.
     */
    public static String textAfter(String body, String orderNo) {
        String half = SpeechNormalizer.toHalfWidth(body);
        int index = StringsKt.indexOf(half, orderNo, 0, false);
        if (index < 0) return "";
        // The result starts at the index plus the number's length. For example, 「拣货CK20261012001
        // A-01」 with 「CK20261012001」 gives 「 A-01」.
        return half.substring(orderNo.length() + index);
    }
}
