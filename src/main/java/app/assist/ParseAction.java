/*
 * Turns a parse rule's regex match into an intent. Each constant fixes an index, and f switches on
 * that index to read regex groups and call CommandParser, MathUtils or intent constructors. Pairs
 * such as RECEIVE and RECEIVE_ALT run identical code, so several rules can share one outcome. f
 * returns null only for an edit with no order number, and throws P1.n_2 for an unexpected range
 * result.
 */
package app.assist;

import mapping.BoundBatchMapper;
import util.MathUtils;

/** 按 index 分派的规则动作：(正则匹配, 原文) -> 意图。 */
public final class ParseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    /**
     * Every constant is built with arity 2, matching the two arguments f takes. The index alone
     * picks the branch, so a new action needs both a constant and a case. Index 26 and any
     * unlisted index fall to the default branch.
     */
    public static final ParseAction PACK = new ParseAction(2, 0);
    public static final ParseAction ORDER_NO_COMMAND = new ParseAction(2, 1);
    public static final ParseAction RECEIVE = new ParseAction(2, 2);
    public static final ParseAction UNSHELVE = new ParseAction(2, 3);
    public static final ParseAction PACK_OPERATION = new ParseAction(2, 4);
    public static final ParseAction SHIP = new ParseAction(2, 5);
    public static final ParseAction RECEIVE_ALT = new ParseAction(2, 6);
    public static final ParseAction UNSHELVE_ALT = new ParseAction(2, 7);
    public static final ParseAction PACK_OPERATION_ALT = new ParseAction(2, 8);
    public static final ParseAction SHIP_ALT = new ParseAction(2, 9);
    public static final ParseAction HELP = new ParseAction(2, 10);
    public static final ParseAction LOOKUP = new ParseAction(2, 11);
    public static final ParseAction EDIT = new ParseAction(2, 12);
    public static final ParseAction LOOKUP_ALT = new ParseAction(2, 13);
    public static final ParseAction DAY_LOOKUP = new ParseAction(2, 14);
    public static final ParseAction DAY_LOOKUP_ALT = new ParseAction(2, 15);
    public static final ParseAction BY_NAME = new ParseAction(2, 16);
    public static final ParseAction BY_NAME_TRIMMED = new ParseAction(2, 17);
    public static final ParseAction BY_NAME_ALT = new ParseAction(2, 18);
    public static final ParseAction RANGE = new ParseAction(2, 19);
    public static final ParseAction RANGE_WITH_PREFIX = new ParseAction(2, 20);
    public static final ParseAction ORDER_LIST = new ParseAction(2, 21);
    public static final ParseAction BATCH = new ParseAction(2, 22);
    public static final ParseAction BATCH_SECONDARY = new ParseAction(2, 23);
    public static final ParseAction BATCH_TERTIARY = new ParseAction(2, 24);
    public static final ParseAction BATCH_BOUND = new ParseAction(2, 25);
    public static final ParseAction ORDER_QUERY = new ParseAction(2, 26);

    // SpeechCommandParser 的规则表用下面这些名字，与上面的序号一一对应
    public static final ParseAction HELP_INTENT = HELP;
    public static final ParseAction LOOKUP_ORDER_PACK = RANGE;
    public static final ParseAction LOOKUP_ORDER = RANGE_WITH_PREFIX;
    public static final ParseAction LOOKUP_SINGLE_ORDER = ORDER_LIST;
    public static final ParseAction PAGE_SEARCH = BATCH;
    public static final ParseAction PAGE_SEARCH_ALT = BATCH_SECONDARY;
    public static final ParseAction PAGE_SEARCH_THIRD = BATCH_TERTIARY;
    public static final ParseAction SHIP_ITEM_SHELF = BATCH_BOUND;
    public static final ParseAction UNSHELVE_ITEM_SHELF = ORDER_QUERY;
    public static final ParseAction PACK_ITEM_SHELF = PACK;
    public static final ParseAction SHIP_ITEM = ORDER_NO_COMMAND;
    public static final ParseAction RECEIVE_ITEM = RECEIVE;
    public static final ParseAction UNSHELVE_ITEM = UNSHELVE;
    public static final ParseAction PACK_ITEM = PACK_OPERATION;
    public static final ParseAction SHIP_ALL = SHIP;
    public static final ParseAction RECEIVE_ITEM_SHELF = RECEIVE_ALT;
    public static final ParseAction UNSHELVE_ALL_REV = UNSHELVE_ALT;
    public static final ParseAction PACK_ALL_REV = PACK_OPERATION_ALT;
    public static final ParseAction SHIP_ALL_REV = SHIP_ALT;
    public static final ParseAction OPEN_PAGE_PICK_NO = LOOKUP;
    public static final ParseAction OPEN_PAGE_PICK_FROM = EDIT;
    public static final ParseAction PAGE_SEARCH_PICK_ORDER_FIRST = LOOKUP_ALT;
    public static final ParseAction OPEN_SHELVE_WITH_NO = DAY_LOOKUP;
    public static final ParseAction OPEN_SHELVE_WITH_NO_PREFIX = DAY_LOOKUP_ALT;
    public static final ParseAction OPEN_PAGE_BY_ACTION = BY_NAME;
    public static final ParseAction OPEN_PAGE_ANY = BY_NAME_TRIMMED;
    public static final ParseAction OPEN_PAGE_BARE = BY_NAME_ALT;

    /**
     * Branch selector set at construction and read once at the top of f.
     */
    public final int index;

    public ParseAction(int arity, int index) {
        super(arity);
        this.index = index;
    }

    /**
     * p1 is cast to O1.e_2 and p2 to String before any branch runs, so a wrong argument type fails
     * with ClassCastException whatever the index. Group numbers below are positions in match.getGroupValues().
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        SearchType receiveType = SearchType.RECEIVE;
        SearchType unshelveType = SearchType.UNSHELVE;
        SearchType packType = SearchType.PACK;
        SearchType shipType = SearchType.SHIP;
        Object result = null;
        int index = this.index;
        kotlin.text.MatchResult match = (kotlin.text.MatchResult) p1;
        String raw = (String) p2;
        switch (index) {
            // The list that X0.b_2.s builds from group 1 becomes the PackIntent, and the raw text
            // is ignored.
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "<anonymous parameter 1>");
                return new PackIntent(kotlin.collections.CollectionsKt.listOf(match.getGroupValues().get(1)));
            // Unlike the pack case, the match and the raw text are also passed, so
            // CommandParser.buildFromOrderNos sees the whole command.
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildFromOrderNos(kotlin.collections.CollectionsKt.listOf(match.getGroupValues().get(1)), match, raw);
            }
            // Cases 2–9 each call buildOperation with the raw text, a SearchType and group 1.
            // Cases 6–9 repeat cases 2–5 with the same types.
            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildOperation(raw, receiveType, (String) match.getGroupValues().get(1), null);
            }
            case 3: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildOperation(raw, unshelveType, (String) match.getGroupValues().get(1), null);
            }
            case 4: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildOperation(raw, packType, (String) match.getGroupValues().get(1), null);
            }
            // Ship is the only operation that passes the match as the fourth argument; the other
            // three pass null.
            case 5: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildOperation(raw, shipType, (String) match.getGroupValues().get(1), match);
            }
            case 6: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildOperation(raw, receiveType, (String) match.getGroupValues().get(1), null);
            }
            case 7: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildOperation(raw, unshelveType, (String) match.getGroupValues().get(1), null);
            }
            case 8: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildOperation(raw, packType, (String) match.getGroupValues().get(1), null);
            }
            case 9: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildOperation(raw, shipType, (String) match.getGroupValues().get(1), match);
            }
            // Both arguments are ignored, and the shared INSTANCE is returned.
            case 10:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "<anonymous parameter 0>");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "<anonymous parameter 1>");
                return HelpIntent.INSTANCE;
            // Cases 11 and 13 both pass the match and the raw text to parseLookup.
            case 11:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.parseLookup(match, raw);
            // An order number found anywhere in the raw text takes priority over the regex groups.
            case 12: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                String orderNo = CommandParser.findOrderNo(raw);
                // If group 2 is also accepted by O1.q_2.w0, result is still null here, so f
                // returns null for this edit.
                if (orderNo == null) {
                    // 原文里找不到单号时退回第 2 组
                    Object secondGroup = match.getGroupValues().get(2);
                    orderNo = (String) (kotlin.text.StringsKt.isBlank((String) secondGroup) ? null : secondGroup);
                    if (orderNo == null) {
                        return result;
                    }
                }
                // Edit fields are parsed from the raw text after removeOrderNo strips the order
                // number that was found.
                EditFields fields = CommandParser.parseEditFields(CommandParser.removeOrderNo(raw, orderNo));
                // Group 1 overrides the parsed label unless O1.q_2.w0 accepts it, in which case
                // fields.label is used. Target and detail always come from the parsed fields.
                Object firstGroup = match.getGroupValues().get(1);
                if (!kotlin.text.StringsKt.isBlank((String) firstGroup)) {
                    result = firstGroup;
                }
                String groupLabel = (String) result;
                String label = groupLabel == null ? fields.label : groupLabel;
                result = new PickIntent(orderNo, fields.target, label, fields.detail);
                return result;
            }
            case 13:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.parseLookup(match, raw);
            // Cases 14 and 15 both pass the match and the raw text to parseDayLookup.
            case 14:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.parseDayLookup(match, raw);
            case 15:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.parseDayLookup(match, raw);
            // Cases 16 and 18 pass group 1 straight to buildByName; case 17 first runs it through
            // CommandParser.SUFFIX_REGEX.d.
            case 16: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "<anonymous parameter 1>");
                return CommandParser.buildByName((String) match.getGroupValues().get(1));
            }
            case 17: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "<anonymous parameter 1>");
                CharSequence name = (CharSequence) match.getGroupValues().get(1);
                return CommandParser.buildByName(CommandParser.SUFFIX_REGEX.replace(name, ""));
            }
            case 18: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "<anonymous parameter 1>");
                return CommandParser.buildByName((String) match.getGroupValues().get(1));
            }
            // Groups 1 and 2 go to MathUtils.complete. A RangeOk becomes an OrderListIntent, and a
            // RangeError becomes a RejectedIntent that keeps the raw text and the error message.
            case 19: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                RangeResult range = MathUtils.complete((String) match.getGroupValues().get(1),
                        (String) match.getGroupValues().get(2));
                Object intent;
                if (range instanceof RangeOk) {
                    intent = new OrderListIntent(((RangeOk) range).orderNos);
                } else {
                    // Any other RangeResult type throws P1.n_2 instead of returning a value.
                    if (!(range instanceof RangeError)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    intent = new RejectedIntent(raw, ((RangeError) range).message);
                }
                return intent;
            }
            // Uses the same mapping as case 19, but passes groups 1, 2 and 3 to
            // MathUtils.getAdjacent.
            case 20: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                RangeResult range = MathUtils.getAdjacent((String) match.getGroupValues().get(1),
                        (String) match.getGroupValues().get(2), (String) match.getGroupValues().get(3));
                Object intent;
                if (range instanceof RangeOk) {
                    intent = new OrderListIntent(((RangeOk) range).orderNos);
                } else {
                    if (!(range instanceof RangeError)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    intent = new RejectedIntent(raw, ((RangeError) range).message);
                }
                return intent;
            }
            // Lists exactly the numbers X0.b_2.s takes from group 1, unlike the range cases, which
            // compute them.
            case 21:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "<anonymous parameter 1>");
                return new OrderListIntent(kotlin.collections.CollectionsKt.listOf(match.getGroupValues().get(1)));
            // Cases 22–25 all call buildBatch with group 1 and the raw text and differ only in the
            // BatchMapper; cases 22–24 use fixed shared mappers.
            case 22: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildBatch((String) match.getGroupValues().get(1), raw, OrderKeySelector.TO_RECEIVE_ACTION);
            }
            case 23: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildBatch((String) match.getGroupValues().get(1), raw, OrderKeySelector.TO_UNSHELVE_ACTION);
            }
            case 24: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildBatch((String) match.getGroupValues().get(1), raw, OrderKeySelector.TO_PACK_ACTION);
            }
            // Creates a new BoundBatchMapper on every call from this match, the group index 1 and
            // the raw text.
            case 25: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "raw");
                return CommandParser.buildBatch((String) match.getGroupValues().get(1), raw,
                        new BoundBatchMapper(match, 1, raw));
            }
            // Reached for index 26 (ORDER_QUERY) and any index outside 0–25; the list X0.b_2.s
            // builds from group 1 becomes an UnshelveIntent.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "m");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(raw, "<anonymous parameter 1>");
                return new UnshelveIntent(kotlin.collections.CollectionsKt.listOf(match.getGroupValues().get(1)));
        }
    }
}
