/*
 * A lambda that turns a list of order numbers into a ship-batch command. It keeps the match and
 * raw text it was built with and passes all three to SpeechCommandParser.parseShipBatch.
 */
package mapping;

import java.util.List;

import app.assist.SpeechCommandParser;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

/** 装车清单：单号清单 -> 带车牌、备注的装车指令（车牌、备注取自这次匹配）。 */
public final class BoundBatchMapper extends Lambda implements Function1 {
    public final MatchResult match;
    public final String raw;

    public BoundBatchMapper(MatchResult match, int arity, String raw) {
        super(arity);
        this.match = match;
        this.raw = raw;
    }

    @Override
    public Object invoke(Object orderNos) {
        // Unchecked cast: an argument that is not a List fails here with ClassCastException.
        return SpeechCommandParser.parseShipBatch((List<String>) orderNos, match, raw);
    }
}
