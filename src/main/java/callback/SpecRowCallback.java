package callback;

import app.inventory.ProductSpecRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** 规格选择列表点选一行的回调。 */
public interface SpecRowCallback extends Function1<ProductSpecRow, Unit> {
}
