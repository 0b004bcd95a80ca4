/*
 * Non-instantiable facade whose two static methods return InputNormalizer's results unchanged.
 */
package app.assist;

/** 说的话规整成可比对的文字，见 InputNormalizer。 */
public final class SpeechNormalizer {
    private SpeechNormalizer() {
    }

    public static String normalize(String s) {
        return InputNormalizer.normalize(s);
    }

    public static String toHalfWidth(String s) {
        return InputNormalizer.toHalfWidth(s);
    }
}
