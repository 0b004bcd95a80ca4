/*
 * Turns a request that names a relative day and one or more order numbers into order codes written
 * back into the text. resolve first decides inbound or outbound from keyword lists, then tries
 * RANGE_REGEX and, failing that, SINGLE_REGEX on a normalized copy of the input. resolvePrefix
 * picks the code prefix from an order type word next to the match, and parseNumber reads Arabic or
 * Chinese numerals. formatOrderCode builds each code as prefix, yyyyMMdd date and five-digit
 * number, and indexOfSequence splices the codes over the matched phrase while deleting the type
 * word. The class keeps only static final constants, so its methods share no mutable fields.
 */
package app.assist;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; every entry point is a static method.
 */
public abstract class DateResolver {
    public static final ZoneId ZONE;
    public static final DateTimeFormatter DATE_FORMAT;
    public static final Map DAY_OFFSETS;
    public static final List INBOUND_KEYWORDS;
    public static final List OUTBOUND_KEYWORDS;
    public static final kotlin.text.Regex PREFIX_TYPE_REGEX;
    public static final kotlin.text.Regex SUFFIX_TYPE_REGEX;
    public static final kotlin.text.Regex SEPARATOR_REGEX;
    public static final kotlin.text.Regex RANGE_REGEX;
    public static final kotlin.text.Regex SINGLE_REGEX;
    public static final kotlin.text.Regex WHITESPACE_REGEX;
    public static final kotlin.text.Regex UNIT_SUFFIX_REGEX;
    public static final String TOO_MANY_MESSAGE;
    public static final Map CHINESE_DIGITS;
    /** 同 ZONE */
    public static final ZoneId zone = ZoneId.of("Asia/Shanghai");

    static {
        ZONE = ZoneId.of("Asia/Shanghai");
        // Eight-digit date format used inside every order code.
        DATE_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd");
        // Maps each day word to an offset in days from the caller's date: 0, -1 or -2.
        DAY_OFFSETS = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                new kotlin.Pair("今天", 0),
                new kotlin.Pair("今日", 0),
                new kotlin.Pair("本日", 0),
                new kotlin.Pair("当天", 0),
                new kotlin.Pair("昨天", -1),
                new kotlin.Pair("昨日", -1),
                new kotlin.Pair("昨儿", -1),
                new kotlin.Pair("前天", -2),
                new kotlin.Pair("前日", -2)});
        // Resolve goes on only when a word from this list or the outbound list occurs in the text;
        // each list is scanned in list order, so the first listed word found wins, not the first
        // one in the text.
        INBOUND_KEYWORDS = kotlin.collections.ArraysKt.asList(new String[]{"收货", "入库", "进货", "上架"});
        // The single-character entry is listed last, so the longer words that contain it are tried
        // before it.
        OUTBOUND_KEYWORDS = kotlin.collections.ArraysKt.asList(new String[]{"拣货", "拣选", "下架", "卸架", "打包", "包装", "装车", "发货", "出库", "拣"});
        // Anchored at the end of the text before a match, with optional whitespace and 的, so only
        // a type word directly ahead of the day word counts.
        PREFIX_TYPE_REGEX = new kotlin.text.Regex("(客户|退货|残次品|次品|其他)\\s*的?\\s*$");
        // Anchored at the start of the text after a match: optional 的, a type word, then an
        // optional document noun, all of which become the span resolvePrefix removes.
        SUFFIX_TYPE_REGEX = new kotlin.text.Regex("^\\s*的?\\s*(客户|退货|残次品|次品|其他)\\s*的?\\s*(?:入库单|出库单|收货单|发货单|订单|单据|单)?");
        // Group 1 captures range separators and group 2 list separators; resolve treats a
        // separator as a range exactly when group 1 is non-empty.
        SEPARATOR_REGEX = new kotlin.text.Regex("\\s*(到|至|~|～|—|－|-)\\s*|\\s*(和|以及|及|跟|,)\\s*");
        // Group 1 is the day word and group 2 the number text, which needs a number, a separator
        // and another number; each number is 1 to 5 digits not followed by another digit, one to
        // three Chinese numerals, or a word parseNumber maps to 1, with optional 第 and unit
        // characters.
        RANGE_REGEX = new kotlin.text.Regex("((?:今天|今日|本日|当天|昨天|昨日|昨儿|前天|前日))\\s*的?\\s*((?:第)?(?:\\d{1,5}(?!\\d)|[一二两三四五六七八九十]{1,3}|首|头)\\s*(?:[号张票个]?[单张票]?)(?:\\s*(?:到|至|~|～|—|－|-)\\s*|\\s*(?:和|以及|及|跟|,)\\s*)(?:第)?(?:\\d{1,5}(?!\\d)|[一二两三四五六七八九十]{1,3}|首|头)\\s*(?:[号张票个]?[单张票]?))+");
        // One order: group 1 is the day word and group 2 the bare number; the digit lookahead
        // stops a run of six or more digits from matching at all.
        SINGLE_REGEX = new kotlin.text.Regex("((?:今天|今日|本日|当天|昨天|昨日|昨儿|前天|前日))\\s*的?\\s*(?:第)?(\\d{1,5}(?!\\d)|[一二两三四五六七八九十]{1,3}|首|头)\\s*(?:[号张票个]?[单张票]?)");
        WHITESPACE_REGEX = new kotlin.text.Regex("\\s");
        // Strips up to two trailing unit characters, such as 号单, so parseNumber sees only the
        // numeral.
        UNIT_SUFFIX_REGEX = new kotlin.text.Regex("[号张票个]?[单张票]?$");
        // Shared by both 200-number limits in resolve.
        TOO_MANY_MESSAGE = "一次最多 200 张，请分批处理";
        kotlin.collections.ArraysKt.asList(new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"});
        // Numeral values for parseNumber; 二 and 两 both give 2, and 十 alone gives 10.
        CHINESE_DIGITS = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                new kotlin.Pair('一', 1),
                new kotlin.Pair('二', 2),
                new kotlin.Pair('两', 2),
                new kotlin.Pair('三', 3),
                new kotlin.Pair('四', 4),
                new kotlin.Pair('五', 5),
                new kotlin.Pair('六', 6),
                new kotlin.Pair('七', 7),
                new kotlin.Pair('八', 8),
                new kotlin.Pair('九', 9),
                new kotlin.Pair('十', 10)});
    }

    // Finds the order type word right before the match or right after it and maps it to the code prefix.
    public static PrefixResult resolvePrefix(int start, int end, String text, boolean inbound) {
        // start and end are the first and the inclusive last index of the match in text, so the
        // text before it is [0, start) and the text after it begins at end + 1.
        String before = text.substring(0, start);
        kotlin.text.MatchResult beforeMatch = PREFIX_TYPE_REGEX.find(before, 0);
        int afterStart = end + 1;
        String after = text.substring(afterStart);
        kotlin.text.MatchResult afterMatch = SUFFIX_TYPE_REGEX.find(after, 0);
        String prefix = null;
        // Only a match that begins right at end + 1 is kept, so a type word further along is
        // ignored.
        if (afterMatch == null || afterMatch.getRange().getFirst() != 0) {
            afterMatch = null;
        }
        String typeWord;
        Replacement typeSpan;
        // A type word directly before the match wins over one after it; its span is kept in text
        // coordinates so the word can be deleted when the codes are written.
        if (beforeMatch != null) {
            typeWord = (String) beforeMatch.getGroupValues().get(1);
            typeSpan = new Replacement(beforeMatch.getRange().getFirst(), beforeMatch.getRange().getLast(), "");
        } else if (afterMatch != null) {
            typeWord = (String) afterMatch.getGroupValues().get(1);
            // Ranges found in the after-substring are shifted by afterStart back into text
            // coordinates; both ends stay inclusive.
            typeSpan = new Replacement(afterMatch.getRange().getFirst() + afterStart, afterStart + afterMatch.getRange().getLast(), "");
        } else {
            typeWord = null;
            typeSpan = null;
        }
        OrdersFilter orderType;
        // With no type word, or one OrderTypeLookup does not map, the type defaults to CUSTOMER.
        if (typeWord != null) {
            orderType = OrderTypeLookup.fromLabel(typeWord);
            if (orderType == null) {
                orderType = OrdersFilter.CUSTOMER;
            }
        } else {
            orderType = OrdersFilter.CUSTOMER;
        }
        // An inbound-only type in an outbound request leaves prefix null, which becomes
        // PrefixRejected; any other type picks its prefix by enum ordinal, and ordinal 1 gives TH
        // in both directions.
        if (!orderType.inboundOnly || inbound) {
            switch (orderType.ordinal()) {
                case 0:
                    prefix = inbound ? "JH" : "CK";
                    break;
                case 1:
                    prefix = "TH";
                    break;
                case 2:
                    prefix = inbound ? "CP" : "CPCK";
                    break;
                case 3:
                    prefix = inbound ? "QT" : "QC";
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        if (prefix == null) {
            return new PrefixRejected();
        }
        // start is handed on so resolve replaces from the match start, whichever side the type
        // word was on.
        return new PrefixFound(prefix, typeSpan, start);
    }

    /**
     * today is the base date for the day offsets; the result rewrites raw at indexes that were
     * found in the normalized copy.
     */
    public static ResolveResult resolve(String raw, LocalDate today) {
        // Matching runs on this copy, but the rewrite is applied to raw at the same indexes, so
        // the normalization must keep the length unchanged.
        String normalized = InputNormalizer.toHalfWidth(raw);
        // Last number read in the range loop; a following range separator expands from this value.
        Integer previous = null;
        String receiveKeyword = null;
        Iterator it = INBOUND_KEYWORDS.iterator();
        while (it.hasNext()) {
            String keyword = (String) it.next();
            if (kotlin.text.StringsKt.contains(normalized, keyword, false)) {
                receiveKeyword = keyword;
                break;
            }
        }
        String outboundKeyword = null;
        Iterator it2 = OUTBOUND_KEYWORDS.iterator();
        while (it2.hasNext()) {
            String keyword = (String) it2.next();
            if (kotlin.text.StringsKt.contains(normalized, keyword, false)) {
                outboundKeyword = keyword;
                break;
            }
        }
        // Null when neither list matches, which ends in NotRecognized. Otherwise inbound is true
        // only when an inbound word exists and either no outbound word exists or the inbound word
        // occurs first; e.g. 收货 at index 0 and 拣货 at index 5 give true.
        Boolean inboundFlag3 = (receiveKeyword == null && outboundKeyword == null) ? null : receiveKeyword != null && (outboundKeyword == null || kotlin.text.StringsKt.indexOf(normalized, receiveKeyword, 0, false) < kotlin.text.StringsKt.indexOf(normalized, outboundKeyword, 0, false));
        NotRecognized notRecognized = NotRecognized.INSTANCE;
        if (inboundFlag3 != null) {
            boolean inboundFlag4 = inboundFlag3;
            // A range is tried first; once it matches with a known day word, its outcome is
            // returned and the single form is never tried.
            kotlin.text.MatchResult rangeMatch = RANGE_REGEX.find(normalized, 0);
            Map dayOffsets = DAY_OFFSETS;
            if (rangeMatch != null) {
                Integer dayOffset = (Integer) dayOffsets.get((String) rangeMatch.getGroupValues().get(1));
                if (dayOffset != null) {
                    int days = dayOffset;
                    PrefixResult prefixResult = resolvePrefix(rangeMatch.getRange().getFirst(), rangeMatch.getRange().getLast(), normalized, inboundFlag4);
                    // Rejection only happens for an inbound-only type in an outbound request, and
                    // it returns a fixed error message.
                    if (prefixResult instanceof PrefixRejected) {
                        return new ResolveError("没有「退货出库单」这种单据：退货只有入库单（TH 开头）。要办出库请说「客户出库单」「其他出库单」或「残次品出库单」");
                    }
                    if (!(prefixResult instanceof PrefixFound)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    PrefixFound found = (PrefixFound) prefixResult;
                    String numbersText = (String) rangeMatch.getGroupValues().get(2);

                    // Split the spoken numbers into number tokens and separator tokens.
                    ArrayList tokens = new ArrayList<>();
                    kotlin.sequences.Sequence separators = SEPARATOR_REGEX.findAll(numbersText, 0);
                    Iterator separatorIterator = separators.iterator();
                    int position = 0;
                    while (true) {
                        if (separatorIterator.hasNext()) {
                            kotlin.text.MatchResult separator = (kotlin.text.MatchResult) separatorIterator.next();
                            // Text between the previous separator and this one; an empty part,
                            // from two separators in a row or one at the start, sets tokens to
                            // null and gives the not-understood error.
                            String part = kotlin.text.StringsKt.trim(numbersText.substring(position, separator.getRange().getFirst())).toString();
                            if (part.length() != 0) {
                                tokens.add(new NumberToken(part));
                                // Group 1 is non-empty only for range separators, so a list
                                // separator gives false.
                                boolean isRange = ((CharSequence) separator.getGroupValues().get(1)).length() > 0;
                                tokens.add(new SeparatorToken(isRange));
                                // The separator's last index is inclusive, so the next part starts
                                // one past it.
                                position = separator.getRange().getLast() + 1;
                                continue;
                            }
                        } else {
                            String part = kotlin.text.StringsKt.trim(numbersText.substring(position)).toString();
                            if (part.length() != 0) {
                                tokens.add(new NumberToken(part));
                                break;
                            }
                        }
                        tokens = null;
                        break;
                    }

                    Object numbers;
                    if (tokens != null) {
                        ArrayList collected = new ArrayList<>();
                        Iterator tokenIterator = tokens.iterator();
                        // Set by the latest separator and cleared after each number, so only the
                        // number right after a range separator closes a range.
                        boolean pendingRange = false;
                        while (true) {
                            if (!tokenIterator.hasNext()) {
                                if (collected.isEmpty()) {
                                    numbers = new NumbersError("没听清是第几单，比如「今天第1单」「今天第1到第5单」");
                                    break;
                                }
                                // Repeated or overlapping numbers are dropped and the rest sorted:
                                // 5到7和6 collects 5, 6, 7, 6 and yields 5, 6, 7.
                                List distinct = kotlin.collections.CollectionsKt.sorted(kotlin.collections.CollectionsKt.distinct(collected));
                                numbers = new NumbersParsed(distinct);
                                break;
                            }
                            Token token = (Token) tokenIterator.next();
                            if (token instanceof SeparatorToken) {
                                pendingRange = ((SeparatorToken) token).isRange;
                                continue;
                            }
                            if (token instanceof NumberToken) {
                                // 第 is dropped, spaces removed and a trailing unit stripped, so "第
                                // 3 单" becomes "3" before parseNumber.
                                String cleaned = kotlin.text.StringsKt.removePrefix(kotlin.text.StringsKt.trim(((NumberToken) token).text).toString(), "第");
                                String compact = WHITESPACE_REGEX.replace(cleaned, "");
                                Integer value = parseNumber(UNIT_SUFFIX_REGEX.replace(compact, ""));
                                if (value != null) {
                                    int intValue = value;
                                    // Numbers outside 1..99999 get the not-understood message, the
                                    // same as unreadable text.
                                    if (1 <= intValue && intValue < 100000) {
                                        // previous is already in the list, so only from + 1
                                        // through to are appended: 第3到第5 adds 3, then 4 and 5.
                                        if (pendingRange && previous != null) {
                                            int from = previous.intValue();
                                            int to = value.intValue();
                                            if (to < from) {
                                                numbers = new NumbersError("号段要从小的说到大的，比如「今天第1到第5单」");
                                                break;
                                            }
                                            // Checked before adding: with 10 numbers held,
                                            // including 1, the range 1 to 195 would add 194 for
                                            // 204 in all, over 200, so it fails.
                                            if (to - from + collected.size() > 200) {
                                                numbers = new NumbersError(TOO_MANY_MESSAGE);
                                                break;
                                            }
                                            for (int next = from + 1; next <= to; next++) {
                                                collected.add(Integer.valueOf(next));
                                            }
                                        } else {
                                            // A single number is refused once 200 are held, so the
                                            // list never grows past 200 even before duplicates are
                                            // removed.
                                            if (collected.size() >= 200) {
                                                numbers = new NumbersError(TOO_MANY_MESSAGE);
                                                break;
                                            }
                                            collected.add(value);
                                        }
                                        // The value becomes the start of any range that follows.
                                        previous = value;
                                        pendingRange = false;
                                        continue;
                                    }
                                    numbers = new NumbersError("没听清是第几单，比如「今天第1单」「今天第1到第5单」");
                                    break;
                                }
                                numbers = new NumbersError("没听清是第几单，比如「今天第1单」「今天第1到第5单」");
                                break;
                            }
                        }
                    } else {
                        numbers = new NumbersError("没听清是第几单，比如「今天第1单」「今天第1到第5单」");
                    }

                    ResolveResult result;
                    if (numbers instanceof NumbersParsed) {
                        int matchEnd = rangeMatch.getRange().getLast();
                        NumbersParsed parsed = (NumbersParsed) numbers;
                        OrderCodeTransform transform = new OrderCodeTransform(found, today, days);
                        // Each number becomes a code through OrderCodeTransform with the shared
                        // prefix and day offset, joined by commas with no limit on count.
                        String codes = kotlin.collections.CollectionsKt.joinToString(parsed.numbers, ",", "", "", -1, "...", transform);
                        // Spans from the match start to its inclusive last index, so the day word,
                        // numbers and units are all replaced by the code list.
                        Replacement codeReplacement = new Replacement(found.start, matchEnd, codes);
                        // typeSpan is null when no type word was found; indexOfSequence drops
                        // nulls, so only the code replacement is applied.
                        result = new RewrittenResult(indexOfSequence(raw, found.typeSpan, codeReplacement));
                    } else {
                        if (!(numbers instanceof NumbersError)) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                        result = new ResolveError(((NumbersError) numbers).message);
                    }
                    return result;
                }
            }
            // Reached when no range matched: a day word with exactly one number.
            kotlin.text.MatchResult singleMatch = SINGLE_REGEX.find(normalized, 0);
            if (singleMatch != null) {
                Integer number = parseNumber((String) singleMatch.getGroupValues().get(2));
                if (number != null) {
                    int orderNumber = number;
                    // Out-of-range or unreadable numbers fall through to NotRecognized here, where
                    // the range path returns an error instead.
                    if (1 <= orderNumber && orderNumber < 100000) {
                        Integer dayOffset = (Integer) dayOffsets.get((String) singleMatch.getGroupValues().get(1));
                        if (dayOffset != null) {
                            int days = dayOffset;
                            PrefixResult prefixResult = resolvePrefix(singleMatch.getRange().getFirst(), singleMatch.getRange().getLast(), normalized, inboundFlag4);
                            if (prefixResult instanceof PrefixRejected) {
                                return new ResolveError("没有「退货出库单」这种单据：退货只有入库单（TH 开头）。要办出库请说「客户出库单」「其他出库单」或「残次品出库单」");
                            }
                            if (!(prefixResult instanceof PrefixFound)) {
                                throw new kotlin.NoWhenBranchMatchedException();
                            }
                            PrefixFound found = (PrefixFound) prefixResult;
                            int matchEnd = singleMatch.getRange().getLast();
                            // E.g. prefix JH, offset -1 and number 42 give JH, the previous day as
                            // yyyyMMdd, then 00042.
                            String code = formatOrderCode(found.prefix, today, days, orderNumber);
                            Replacement codeReplacement = new Replacement(found.start, matchEnd, code);
                            return new RewrittenResult(indexOfSequence(raw, found.typeSpan, codeReplacement));
                        }
                    }
                }
            }
        }
        // Also returned when a keyword is present but neither pattern yields a usable match.
        return notRecognized;
    }

    /**
     * The code is prefix, the date shifted by dayOffset as yyyyMMdd, then number left-padded with
     * zeros to five digits, e.g. 7 becomes 00007; padStart does not cut longer numbers, which
     * resolve keeps below 100000.
     */
    public static String formatOrderCode(String prefix, LocalDate date, int dayOffset, int number) {
        return prefix + date.plusDays(dayOffset).format(DATE_FORMAT) + kotlin.text.StringsKt.padStart(String.valueOf(number), 5, '0');
    }

    /** 同 formatOrderCode */
    public static String buildOrderNo(String prefix, LocalDate date, int dayOffset, int number) {
        return formatOrderCode(prefix, date, dayOffset, number);
    }

    /**
     * Returns null for anything it cannot read; Arabic text is accepted as toIntOrNull reads it,
     * signs included, leaving range checks to the caller.
     */
    public static Integer parseNumber(String text) {
        String trimmed = kotlin.text.StringsKt.trim(text).toString();
        if (trimmed.length() == 0) {
            return null;
        }
        Number num = kotlin.text.StringsKt.toIntOrNull(trimmed);
        if (num != null) {
            return num.intValue();
        }
        // 首 and 头 both count as order 1.
        if (trimmed.equals("首") || trimmed.equals("头")) {
            return 1;
        }
        int length = trimmed.length();

        // Chinese numerals longer than three characters are never accepted, and every character
        // must be a key of CHINESE_DIGITS.
        if (length <= 3) {
            Map digits = CHINESE_DIGITS;
            int ReferFlag = 0;
            while (ReferFlag < length) {
                if (!digits.containsKey(trimmed.charAt(ReferFlag))) {
                    return null;
                }
                ReferFlag++;
            }
            // A single numeral maps directly, so 十 alone gives 10.
            if (trimmed.length() == 1) {
                return (Integer) digits.get(trimmed.charAt(0));
            }
            // Forms like 十, 十五, 二十, 二十五 with exactly one 十.
            int startIndex2 = kotlin.text.StringsKt.indexOf(trimmed, '十', 0, false);
            if (startIndex2 < 0 || kotlin.text.StringsKt.lastIndexOf(trimmed, '十', kotlin.text.StringsKt.getLastIndex(trimmed), false) != startIndex2) {
                return null;
            }
            String startFlagPart = trimmed.substring(0, startIndex2);
            int i;
            // Nothing before 十 means one ten: 十五 gives 1 * 10 + 5 = 15.
            if (startFlagPart.length() == 0) {
                i = 1;
            } else {
                Integer num3 = (Integer) digits.get(kotlin.text.StringsKt.single(startFlagPart));
                if (num3 == null) {
                    return null;
                }
                i = num3;
            }
            String noAnnoPart = trimmed.substring(startIndex2 + 1);
            int i2 = 0;
            // Nothing after 十 means no units: 二十 gives 20, while 二十五 gives 2 * 10 + 5 = 25.
            if (noAnnoPart.length() != 0) {
                Integer num4 = (Integer) digits.get(kotlin.text.StringsKt.single(noAnnoPart));
                if (num4 == null) {
                    return null;
                }
                i2 = num4;
            }
            if (1 <= i && i < 10) {
                return (i * 10) + i2;
            }
        }
        return null;
    }

    // Applies the replacements in order of their start; overlapping ones are skipped.
    public static String indexOfSequence(String text, Replacement... replacementArr) {
        // Capacity beyond the input length leaves room for code lists longer than the phrase they
        // replace.
        StringBuilder sb = new StringBuilder(text.length() + 32);
        // Index in text up to which input has already been copied or replaced.
        int inboundFlag2 = 0;
        // Null entries, such as a missing type span, are dropped before sorting.
        for (Replacement replacement : (List<Replacement>) kotlin.collections.CollectionsKt.sortedWith(kotlin.collections.ArraysKt.filterNotNull(replacementArr), new ReplacementComparator())) {
            int compare = replacement.start;
            // A replacement starting inside text already consumed is skipped, so the earlier one
            // stays in place.
            if (compare >= inboundFlag2) {
                sb.append(text, inboundFlag2, compare);
                sb.append(replacement.replacementText);
                // end is inclusive, so copying resumes one past it.
                inboundFlag2 = replacement.end + 1;
            }
        }
        // Copies the tail after the last applied replacement; with no replacements the text comes
        // back unchanged.
        sb.append(text, inboundFlag2, text.length());

        String transactionID = sb.toString();
        return transactionID;
    }
}
