/*
 * Arrays.asList gives a fixed-size view backed by the array, so add throws.
 */
package collect;

import java.util.Arrays;
import java.util.List;

/** 数组转只读列表。 */
public final class Lists {
    private Lists() {
    }

    public static List<String> of(String[] items) {
        return Arrays.asList(items);
    }
}
