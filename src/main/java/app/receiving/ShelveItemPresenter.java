/*
 * Subclass of ShelveRow that adds no members, so each row behaves exactly as a ShelveRow.
 */
package app.receiving;

import com.obvario.wms.pda.data.model.ReceivingOrderItem;
import com.obvario.wms.pda.ui.receiving.ShelveActivity;

/** 上架页的一条明细（即 {@link ShelveRow}，上架页与提交校验用这个名字）。 */
public final class ShelveItemPresenter extends ShelveRow {
    public ShelveItemPresenter(ShelveActivity shelveActivity, ReceivingOrderItem receivingOrderItem) {
        // Both arguments go straight to ShelveRow.
        super(shelveActivity, receivingOrderItem);
    }
}
