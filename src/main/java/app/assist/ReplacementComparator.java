/*
 * Orders Replacement objects by ascending start. Equal starts give 0, whether they match by
 * identity or through compareTo.
 */
package app.assist;

import java.util.Comparator;

public final class ReplacementComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num = ((Replacement) obj).start;
        Integer num2 = ((Replacement) obj2).start;
        return num == num2 ? 0 : num.compareTo(num2);
    }
}
