/*
 * Order-number shape: 2–5 letters, an optional hyphen, a digit, then at least two more digits or
 * hyphens.
 */
package app.assist;

import java.util.regex.Pattern;

public abstract class OrderNoPattern {
    public static final G1.o_2 ORDER_NO_PATTERN = new G1.o_2("^[A-Za-z]{2,5}-?\\d[\\d-]{2,}$");

    static {
        G1.i.d("compile(...)", Pattern.compile("[A-Za-z]{2,5}-?\\d[\\d-]{2,}"));
    }
}
