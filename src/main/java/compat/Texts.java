/*
 * Joins two strings with plain Java concatenation, so a null argument appears as the text null.
 */
package compat;

/** 两段文字相接。 */
public final class Texts {
    private Texts() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
