package app.assist;

import java.util.List;

/** 按单号清单打包（同 PackIntent）。 */
public final class PackAction extends PackIntent {
    public PackAction(List<String> orderNos) {
        super(orderNos);
    }
}
