/*
 * Copies location, product and quantity out of a TailParse when constructed. The quantity is a
 * boxed Integer, so it may be null.
 */
package app.assist;

/** 拣货句子尾部：储位（label）、商品（target）、数量（detail），见 TailParse。 */
public final class EditFields {
    public final String label;
    public final String target;
    public final Integer detail;

    public EditFields(TailParse tail) {
        this.label = tail.location;
        this.target = tail.product;
        this.detail = tail.quantity;
    }
}
