/*
 * The JvmField text is a plain public field for Java callers; it starts null.
 */
package app.util

/** 可变文字（弹窗里的库存标签等）。 */
class TextHolder {
    @JvmField var text: String? = null
}
