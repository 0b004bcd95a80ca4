/*
 * Pairs a recognised page with the spoken text, held unchanged in two public final fields.
 */
package app.assist;

/** 认出的页面，以及按读音认出时听到的原话。 */
public final class PageMatch {
    public final Page2 page;
    public final String spoken;

    public PageMatch(Page2 page, String spoken) {
        this.page = page;
        this.spoken = spoken;
    }
}
