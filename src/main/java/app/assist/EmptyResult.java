/*
 * A QueryResult for a lookup that found nothing, holding a title and an optional hint, and
 * compared by both fields.
 */
package app.assist;

/** 查询结果为空。 */
public class EmptyResult implements QueryResult {
    public final String title;
    public final String hint;

    public EmptyResult(String title, String hint) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.hint = hint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmptyResult)) {
            return false;
        }
        EmptyResult other = (EmptyResult) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(hint, other.hint)) {
            return false;
        }
        return true;
    }

    /**
     * A null hint contributes 0, so the hash is then just title.hashCode() * 31.
     */
    @Override
    public int hashCode() {
        int h1 = title.hashCode() * 31;
        String hint = this.hint;
        return h1 + (hint == null ? 0 : hint.hashCode());
    }

    /**
     * Prints as Empty(title=…, hint=…), and string concatenation shows a missing hint as "null".
     */
    @Override
    public String toString() {
        return "Empty(title=" + title + ", hint=" + hint + ")";
    }
}
