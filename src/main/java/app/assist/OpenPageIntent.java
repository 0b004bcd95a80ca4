/*
 * Intent to open a Page, optionally keeping the text it was heard as. It never needs confirmation
 * and compares by page reference and heard text.
 */
package app.assist;

import util.QuantityFormatter;

public final class OpenPageIntent implements Intent {
    public final Page2 page;
    public final String heardAs;

    public OpenPageIntent(Page2 page, String heardAs) {
        this.page = page;
        this.heardAs = heardAs;
    }

    @Override
    public boolean needsConfirmation() {
        return false;
    }

    @Override
    public String describe() {
        // The heard text is shown only when it is non-null, not accepted by O1.q_2.w0, and
        // different from page.title; for example, title 入库 heard as 如库 gives 打开「入库」（听成「如库」）.
        // Otherwise the plain form is built through QuantityFormatter.concat.
        Page2 page = this.page;
        String heardAs = this.heardAs;
        return heardAs != null && !kotlin.text.StringsKt.isBlank(heardAs) && !kotlin.jvm.internal.Intrinsics.areEqual(heardAs, page.title)
                ? "打开「" + page.title + "」（听成「" + heardAs + "」）"
                : QuantityFormatter.concat("打开「", page.title, "」");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OpenPageIntent)) {
            return false;
        }
        OpenPageIntent other = (OpenPageIntent) o;
        if (this.page != other.page) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(heardAs, other.heardAs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h1 = page.hashCode() * 31;
        String heardAs = this.heardAs;
        return h1 + (heardAs == null ? 0 : heardAs.hashCode());
    }

    @Override
    public String toString() {
        return QuantityFormatter.appendTail(new StringBuilder("OpenPage(page=").append(page).append(", heardAs="),
                heardAs, ")");
    }
}
