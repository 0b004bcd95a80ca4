package app.assist;

import java.util.List;

/** 按单号清单下架（同 UnshelveIntent）。 */
public final class UnshelveAction extends UnshelveIntent {
    public UnshelveAction(List orderNos) {
        super(orderNos);
    }
}
