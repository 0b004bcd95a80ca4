/*
 * Non-instantiable entry point that returns a string's pinyin syllables by delegating to the
 * shared PinyinTable instance.
 */
package app.assist;

import java.util.List;

/** 文字的读音（不带声调的拼音音节），见 PinyinTable。 */
public final class PhoneticKey {
    private PhoneticKey() {
    }

    public static List<String> keysOf(String s) {
        return PinyinTable.INSTANCE.toPinyinSyllables(s);
    }
}
