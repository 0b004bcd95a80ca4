/*
 * Static Java entry points for rule actions. Each one forwards to a single SpeechCommandParser
 * function and reorders the arguments where the order differs. The class cannot be instantiated
 * and adds no logic of its own.
 */
package app.assist;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/** 规则动作里调用的解析步骤，都在 SpeechCommandParser 里。 */
public final class CommandParser {
    /**
     * This points to the same Regex instance as SpeechCommandParser.pageSuffixPattern.
     */
    public static final Regex SUFFIX_REGEX = SpeechCommandParser.pageSuffixPattern;

    private CommandParser() {
    }

    /**
     * Builds a ship batch with parseShipBatch from the order numbers, the regex match and the raw
     * text.
     */
    public static Action buildFromOrderNos(List<String> orderNos, MatchResult match, String raw) {
        return SpeechCommandParser.parseShipBatch(orderNos, match, raw);
    }

    /**
     * Builds a condition batch with parseConditionBatch. The raw text, type, day word and match
     * are passed in the same order.
     */
    public static Action buildOperation(String raw, SearchType type, String dayWord, MatchResult match) {
        return SpeechCommandParser.parseConditionBatch(raw, type, dayWord, match);
    }

    /**
     * Returns the pick intent that parsePick builds, with match and raw passed through.
     */
    public static PickIntent parseLookup(MatchResult match, String raw) {
        return SpeechCommandParser.parsePick(match, raw);
    }

    /**
     * Returns the shelve intent that parseShelve builds, with match and raw passed through.
     */
    public static ShelveIntent parseDayLookup(MatchResult match, String raw) {
        return SpeechCommandParser.parseShelve(match, raw);
    }

    public static String findOrderNo(String raw) {
        return SpeechCommandParser.extractOrderNo(raw);
    }

    /**
     * Returns the text after orderNo in raw, as textAfter computes it.
     */
    public static String removeOrderNo(String raw, String orderNo) {
        return SpeechCommandParser.textAfter(raw, orderNo);
    }

    /**
     * Parses the tail with parseLocation and wraps the result in EditFields, which copies out the
     * location, product and quantity.
     */
    public static EditFields parseEditFields(String tail) {
        return new EditFields(SpeechCommandParser.parseLocation(tail));
    }

    /**
     * Returns the open-page intent that matchPage finds for the name.
     */
    public static OpenPageIntent buildByName(String name) {
        return SpeechCommandParser.matchPage(name);
    }

    /**
     * The raw Function1 is passed through untouched to parseOrderList.
     */
    public static Action buildBatch(String body, String raw, Function1 emit) {
        return SpeechCommandParser.parseOrderList(body, raw, emit);
    }
}
