/*
 * Dispatches one shared View click handler by an integer action id, casting the stored target to
 * the screen or helper that the id expects and running that screen's confirm step. Most branches
 * read the screen's current order, check its status, and validate local input; they stop with an
 * error message on the first problem and otherwise build a summary text for a confirmation dialog.
 * The action object passed to that dialog holds the order or request, so nothing changes until the
 * user confirms. The stocktake branch builds its own dialog when counts differ. Any id without its
 * own case falls to the transfer-creation branch.
 */
package app.ui.action;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvario.wms.pda.data.model.OutboundOrder;
import com.obvario.wms.pda.data.model.ReceivingOrder;
import com.obvario.wms.pda.data.model.ReceivingOrderItem;
import com.obvario.wms.pda.data.model.ShelveItem;
import com.obvario.wms.pda.data.model.ShelveLocation;
import com.obvario.wms.pda.data.model.ShelveRequest;
import com.obvario.wms.pda.data.model.StocktakeItem;
import com.obvario.wms.pda.data.model.StocktakeOrder;
import com.obvario.wms.pda.ui.outbound.OutboundActionActivity;
import com.obvario.wms.pda.ui.outbound.ShipActivity;
import com.obvario.wms.pda.ui.receiving.ReceiveActivity;
import com.obvario.wms.pda.ui.receiving.ShelveActivity;
import com.obvario.wms.pda.ui.stocktake.StocktakeActivity;
import com.obvario.wms.pda.ui.stocktake.StocktakeDetailActivity;
import com.obvario.wms.pda.ui.transfer.InventoryTransferActivity;

import app.ai.ActionLambda;
import app.ai.FabPositioner;
import app.alert.DialogParams;
import app.alert.SimpleDialog;
import app.binding.DialogStocktakeDiffConfirmBinding;
import app.dialog.DialogBuilder;
import app.collections.ListFormatter;
import app.collections.ListUtils;
import app.databinding.ShipBinding;
import app.error.UnsupportedVerbException;
import util.QuantityFormatter;
import app.inventory.DialogHelper;
import app.inventory.ScanActivity;
import app.inventory.ScanPage;
import app.location.LocationCache;
import app.location.SpecEntry;
import app.outbound.ShipConfirmAction;
import app.receiving.LabelFormatter;
import app.receiving.LocationAllocation;
import app.receiving.ShelveItemPresenter;
import app.stocktake.StocktakeCompleteAction;
import app.stocktake.StocktakeCreateAction;
import app.stocktake.StocktakeDiffConfirmAction;
import app.submit.ShelveSubmitAction;
import app.text.StringUtils;
import app.text.Trimmer;
import app.transfer.TransferCreateAction;
import util.CoroutineUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Shared click listener: actionId selects the behaviour, target is the object it acts on.
public final class ClickActionListener implements View.OnClickListener {

    /**
     * Chooses the switch branch in onClick; ids 4 to 12 have their own cases and every other value
     * runs the default branch.
     */
    public final int actionId;
    /**
     * The object the chosen branch casts and acts on; its runtime type must match the branch, or
     * the cast throws ClassCastException.
     */
    public final Object target;

    /**
     * Both values are fixed at construction, so one instance always performs the same action on
     * the same target.
     */
    public ClickActionListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Each branch returns early when its order is missing or validation fails, so it only reaches
     * a dialog when all of its checks pass.
     */
    @Override
    public final void onClick(View view) {
        // Copied to a local so each branch casts the same reference once.
        Object t = target;
        switch (actionId) {
        // Delegates to the click callback stored on the positioner.
        case 4:
            {
                ((FabPositioner) t).onClickAction.invoke();
            }
            break;
        // Starts scanning directly, with no null check on the target.
        case 5:
            {
                ((ScanActivity) t).startScan();
            }
            break;
        case 6:
            {
                ScanPage ra = (ScanPage) t;
                // Unlike case 5, a null target is ignored here instead of throwing.
                if (ra != null) ((ScanActivity) ra).startScan();
            }
            break;
        case 7:
            {
                OutboundActionActivity dd = (OutboundActionActivity) t;
                OutboundOrder ord = dd.currentOrder;
                // With no loaded order there is nothing to confirm, so the click is ignored
                // silently.
                if (ord == null) return;
                // The order's status must equal the action's requiredStatus; otherwise an error
                // names both labels, and no dialog opens.
                if (!StringUtils.isEqual(ord.getStatus(),
                        dd.action.requiredStatus)) {
                    CoroutineUtils.showError(dd,
                            "仅" + CoroutineUtils.outboundStatusLabel(dd.action.requiredStatus)
                                    + "的订单可以" + dd.action.label
                                    + "，当前：" + CoroutineUtils.outboundStatusLabel(ord.getStatus()), true);
                    return;
                }
                // The action's ordinal picks the dialog text: 0 for the take-off-shelf step, 1 for
                // the packing step, and any other ordinal throws UnsupportedVerbException.
                int t2 = dd.action.ordinal();
                String detail;
                if (t2 == 0) {
                    // Defective orders get a different explanation, because for them this step
                    // finishes the order and deducts the separate defective stock.
                    if (ord.isDefective()) {
                        detail = "出库单：" + ord.getOrderNo()
                                + "\n明细：" + ord.getSafeItems().size()
                                + " 项 / "
                                + ord.getTotalQuantity()
                                + " 件\n"
                                + "\n"
                                + "残次品单下架即完成：直接扣减「残次品库存」，单据随即变为「已完成」，没有打包与装车发货环节。\n"
                                + "（残次品库存与正常库存相互独立）";
                    } else {
                        detail = "出库单：" + ord.getOrderNo()
                                + "\n明细：" + ord.getSafeItems().size()
                                + " 项 / "
                                + ord.getTotalQuantity()
                                + " 件\n\n"
                                + "下架会按实际拣货储位扣减库存并释放预占，之后可打包。";
                    }
                } else if (t2 == 1) {
                    // Same order, line count and quantity header as the other texts, followed by a
                    // question asking whether packing is done.
                    detail = "出库单：" + ord.getOrderNo()
                            + "\n明细：" + ord.getSafeItems().size()
                            + " 项 / "
                            + ord.getTotalQuantity()
                            + " 件\n\n"
                            + "确认实物已打包完成？";
                } else throw new UnsupportedVerbException();
                // The dialog receives the order through ActionLambda, so confirming acts on the
                // same order that was checked above.
                DialogHelper.showConfirmDialog(
                        dd,
                        dd.action.label,
                        detail,
                        null,
                        new ActionLambda(dd, 1, ord),
                        12
                );
            }
            break;
        case 8:
            {
                ShipActivity c = (ShipActivity) t;
                OutboundOrder _order = c.order;
                // Shipping needs a loaded order; without one the click does nothing.
                if (_order == null) return;
                // Only orders in PACKING can be shipped; any other status shows its label in an
                // error and stops.
                if (!StringUtils.isEqual(_order.getStatus(), "PACKING")) {
                    CoroutineUtils.showError(c, "仅打包状态的订单可以装车发货，当前：" + CoroutineUtils.outboundStatusLabel(_order.getStatus()), true);
                    return;
                }
                Editable pt = ((ShipBinding) c.getBinding()).plateInput.getText();
                // A null Editable becomes an empty string on the next line, so the length checks
                // below never see null.
                String plateNo = pt != null ? Trimmer.trim(pt.toString()).toString() : null;
                if (plateNo == null)
                    plateNo = "";
                Editable rt = ((ShipBinding) c.getBinding()).remarkInput.getText();
                String _remark = rt != null ? Trimmer.trim(rt.toString()).toString() : null;
                if (_remark == null)
                    _remark = "";
                String _err;
                // Only the first failing field gets an error, and the other field's old error is
                // cleared.
                if (plateNo.length() > 50) {
                    // Example: a plate of 51 characters sets the plate error, clears any remark
                    // error and returns, and the remark is not checked at all.
                    _err = "车牌号不能超过 50 字符";
                    ((ShipBinding) c.getBinding()).plateLayout.setError(_err);
                    ((ShipBinding) c.getBinding()).remarkLayout.setError(null);
                    return;
                }
                // Remark is checked only after the plate passes; a 501-character remark clears the
                // plate error and sets the remark error.
                if (_remark.length() > 500) {
                    _err = "备注不能超过 500 字符";
                    ((ShipBinding) c.getBinding()).plateLayout.setError(null);
                    ((ShipBinding) c.getBinding()).remarkLayout.setError(_err);
                    return;
                }
                ((ShipBinding) c.getBinding()).plateLayout.setError(null);
                ((ShipBinding) c.getBinding()).remarkLayout.setError(null);
                // Blank plate or remark values are shown as an explicit empty marker, so the user
                // sees that the field was left empty.
                String detail = "出库单：" + _order.getOrderNo()
                        + "\n明细：" + _order.getSafeItems().size()
                        + " 项 / "
                        + _order.getTotalQuantity()
                        + " 件\n"
                        + "车牌号：" + (StringUtils.isBlank(plateNo) ? "（空）" : plateNo)
                        + "\n备注：" + (StringUtils.isBlank(_remark) ? "（空）" : _remark)
                        + "\n\n确认后订单状态变为「已完成」，并生成装车发货记录。";
                // The trimmed plate and remark go to ShipConfirmAction, so the values that were
                // validated are the ones submitted.
                DialogHelper.showConfirmDialog(
                        c,
                        "确认装车发货",
                        detail,
                        null,
                        new ShipConfirmAction(c, _order, plateNo, _remark, 1),
                        12
                );
            }
            break;
        case 9:
            {
                ReceiveActivity dc = (ReceiveActivity) t;
                ReceivingOrder ro = dc.receivingOrder;
                if (ro == null) return;
                // Receiving is allowed only from INITIAL status; otherwise the error shows the
                // current status label.
                if (!StringUtils.isEqual(ro.getStatus(), "INITIAL")) {
                    CoroutineUtils.showError(dc, "仅初始状态的订单可以收货，当前：" + CoroutineUtils.receivingStatusLabel(ro.getStatus()), true);
                    return;
                }
                // The stored order type wins; the order-number prefix is consulted only when the
                // type is null.
                String type = ro.getOrderType();
                if (type == null) {
                    String no = ro.getOrderNo();
                    if (no != null) {
                        // Trimming and uppercasing with Locale.ROOT make the prefix match ignore
                        // case and surrounding spaces: " th123 " becomes "TH123" and maps to
                        // RETURN.
                        String up = Trimmer.trim(no).toString().toUpperCase(Locale.ROOT);
                        // Prefixes are tried in order TH, CP, QT, JH; a number with no match, or a
                        // null number, leaves type null for the label lookup.
                        if (StringUtils.startsWith(up, "TH", false)) {
                            type = "RETURN";
                        } else if (StringUtils.startsWith(up, "CP", false)) {
                            type = "DEFECTIVE";
                        } else if (StringUtils.startsWith(up, "QT", false)) {
                            type = "OTHER";
                        } else if (StringUtils.startsWith(up, "JH", false)) {
                            type = "CUSTOMER";
                        } else {
                            type = null;
                        }
                    } else {
                        type = null;
                    }
                }
                // The derived type only feeds the label in this text; the order object passed on
                // is unchanged.
                String detail = "入库单：" + ro.getOrderNo()
                        + "\n类型：" + CoroutineUtils.orderTypeLabel(type)
                        + "\n明细：" + ro.getSafeItems().size()
                        + " 项 / "
                        + ro.getTotalQuantity()
                        + " 件\n\n确认后状态变为「已收货」，即可进行上架。";
                // Passes the received order to ActionLambda, so the confirmation acts on this
                // order.
                DialogHelper.showConfirmDialog(
                        dc,
                        "确认收货",
                        detail,
                        null,
                        new ActionLambda(dc, 4, ro),
                        12
                );
            }
            break;
        case 10:
            {
                ShelveActivity de = (ShelveActivity) t;
                ReceivingOrder rd = de.order;
                if (rd == null) return;
                // Shelving requires RECEIVED status; other statuses stop with a fixed error and no
                // status label.
                if (!StringUtils.isEqual(rd.getStatus(), "RECEIVED")) {
                    CoroutineUtils.showError(de, "仅已收货状态的订单可以上架", true);
                    return;
                }
                // Stays null until the first failing rule; each rule breaks out of the row loop,
                // so only one message is shown.
                String validateError = null;
                ArrayList<ShelveItemPresenter> rows = de.getPendingRows();
                // An order with no pending rows cannot be shelved.
                if (rows.isEmpty()) {
                    validateError = "该入库单没有待上架的明细";
                } else {
                    for (ShelveItemPresenter row : rows) {
                        ReceivingOrderItem _item = row.item;
                        SpecEntry spec = row.spec;
                        // Without a spec entry the row is named by its spec id with a prefix, so
                        // error messages still identify the goods.
                        String goodsName = spec != null ? spec.displayName()
                                : QuantityFormatter.format("规格 #", _item.getSpecId());
                        ArrayList<LocationAllocation> _allocations = row.allocations;
                        // Each pending row needs at least one location allocation.
                        if (_allocations.isEmpty()) {
                            validateError = QuantityFormatter.formatWrapped("「", goodsName, "」还没有分配储位");
                            break;
                        }
                        boolean hasInvalidQty = false;
                        for (LocationAllocation allocation : _allocations) {
                            // A zero quantity also counts as unfilled, so each allocation line
                            // must carry a positive amount.
                            if (allocation.quantity <= 0) {
                                hasInvalidQty = true;
                                break;
                            }
                        }
                        if (hasInvalidQty) {
                            validateError = QuantityFormatter.formatWrapped("「", goodsName, "」有储位行未填写数量，请填写或删除");
                            break;
                        }
                        // Groups allocations by location id in insertion order; for example,
                        // locations 5, 9, 5 give group 5 two entries.
                        LinkedHashMap<Long, ArrayList<LocationAllocation>> _groups = new LinkedHashMap<>();
                        for (LocationAllocation allocation : _allocations) {
                            ArrayList<LocationAllocation> group = _groups.get(allocation.location.getId());
                            if (group == null) {
                                group = new ArrayList<>();
                                _groups.put(allocation.location.getId(), group);
                            }
                            group.add(allocation);
                        }
                        // Only groups holding more than one allocation are kept, so any non-empty
                        // result means a location was entered twice for this row.
                        LinkedHashMap<Long, ArrayList<LocationAllocation>> _dupGroups = new LinkedHashMap<>();
                        for (Map.Entry<Long, ArrayList<LocationAllocation>> entry : _groups.entrySet()) {
                            if (entry.getValue().size() > 1) {
                                _dupGroups.put(entry.getKey(), entry.getValue());
                            }
                        }
                        if (!_dupGroups.isEmpty()) {
                            validateError = QuantityFormatter.formatWrapped("「", goodsName, "」存在重复储位，请合并后重试");
                            break;
                        }
                        // The allocated total must equal the item's remaining quantity exactly,
                        // with neither a shortfall nor an excess.
                        int planned = row.getTotalQuantity();
                        if (planned != _item.getRemaining()) {
                            // Example: remaining 10 and planned 7 give diff 3, reported as 3 still
                            // unallocated; planned 12 gives diff -2, reported as exceeding by 2.
                            int diff = _item.getRemaining() - planned;
                            String diffMsg = diff > 0
                                    ? "「" + goodsName + "」还差 " + diff + " 件未分配储位"
                                    + "（已分配 " + row.getTotalQuantity()
                                    + " / 待上架 " + _item.getRemaining() + "）"
                                    : "「" + goodsName + "」分配数量超出 " + (-diff) + " 件"
                                    + "（已分配 " + row.getTotalQuantity()
                                    + " / 待上架 " + _item.getRemaining() + "）";
                            validateError = diffMsg;
                            break;
                        }
                    }
                }
                // Any validation failure ends the click here with an error, and no request is
                // built.
                if (validateError != null) {
                    CoroutineUtils.showError(de, validateError, true);
                    return;
                }
                // Sums remaining quantities, which validation has made equal to the allocated
                // totals; rows with 4 and 6 remaining give 10.
                int total = 0;
                for (ShelveItemPresenter row : rows) {
                    total += row.item.getRemaining();
                }
                int totalQty = total;
                // The pending rows are fetched again, and the request is built from this list.
                ArrayList<ShelveItemPresenter> pendingList = de.getPendingRows();
                ArrayList<ShelveItem> items = new ArrayList<>(ListUtils.copyOf(pendingList));
                // Each pending row adds a ShelveItem keyed by its receiving item id, listing its
                // allocations as pairs of location id and quantity.
                for (ShelveItemPresenter row : pendingList) {
                    long itemId = row.item.getId();
                    ArrayList<LocationAllocation> allocations = row.allocations;
                    ArrayList<ShelveLocation> locs = new ArrayList<>(ListUtils.copyOf(allocations));
                    for (LocationAllocation allocation : allocations) {
                        locs.add(new ShelveLocation(allocation.location.getId(), allocation.quantity));
                    }
                    items.add(new ShelveItem(itemId, locs));
                }
                ShelveRequest req = new ShelveRequest(items);
                // The summary lists the pending rows through LabelFormatter.itemSummary, passing
                // 30 to ListFormatter.join.
                String detail = "入库单：" + rd.getOrderNo()
                        + "\n明细：" + de.getPendingRows().size()
                        + " 项 / "
                        + totalQty
                        + " 件\n"
                        + "\n"
                        + ListFormatter.join(de.getPendingRows(), "\n", null, null,
                            LabelFormatter.itemSummary, 30)
                        + "\n\n提交后库存即时生效。";
                ReceivingOrder _rd = rd;
                // The prepared request and order go to ShelveSubmitAction, so confirming submits
                // exactly what was validated.
                DialogHelper.showConfirmDialog(
                        de,
                        "提交上架",
                        detail,
                        null,
                        new ShelveSubmitAction(de, _rd, req, 2),
                        12
                );
            }
            break;
        case 11:
            {
                StocktakeActivity df = (StocktakeActivity) t;
                // Needs no precondition; the dialog only explains that an empty stocktake will be
                // created and hands creation to StocktakeCreateAction.
                DialogHelper.showConfirmDialog(
                        df,
                        "新建盘点单",
                        "将创建一张「空」盘点单（不预加载全仓库存），适合现场扫到哪盘到哪。\n\n创建后进入盘点页，扫描商品条码即可逐条录入。",
                        null,
                        new StocktakeCreateAction(df, 0),
                        12
                );
            }
            break;
        case 12:
            {
                StocktakeDetailActivity df2 = (StocktakeDetailActivity) t;
                // Posting needs a loaded stocktake order; without one nothing happens.
                StocktakeOrder _order = df2.order;
                if (_order == null) {
                    return;
                }
                String errorMsg;
                // Checks run in order: not a draft, then no items, then uncounted items, and each
                // shows a different message and stops.
                if (!_order.isDraft()) {
                    errorMsg = "该盘点单已过账";
                    CoroutineUtils.showError(df2, errorMsg, false);
                } else if (df2.items.isEmpty()) {
                    errorMsg = "盘点单还没有条目，无法过账";
                    CoroutineUtils.showError(df2, errorMsg, true);
                } else {
                    List<StocktakeItem> _items = df2.items;
                    // Collects items whose counted flag is false; even one of them blocks posting.
                    ArrayList<StocktakeItem> uncounted = new ArrayList<>();
                    for (Object element3 : _items) {
                        if (!((StocktakeItem) element3).getCounted()) {
                            uncounted.add((StocktakeItem) element3);
                        }
                    }
                    ArrayList<StocktakeItem> _uncounted = uncounted;
                    if (!_uncounted.isEmpty()) {
                        errorMsg = "有 " + _uncounted.size()
                                + " 条条目尚未录入实盘数量。\n"
                                + "后端要求全部录入后才能过账，请先补齐。";
                        // Uncounted items are reported in an alert with their count, not through
                        // showError.
                        df2.showAlert("还有条目未录入", errorMsg);
                    } else {
                        // 存在差异 → 先弹差异确认；无差异 → 直接完成盘点
                        List<StocktakeItem> _allItems = df2.items;
                        // Items flagged with a difference decide whether the detailed diff dialog
                        // or the plain completion dialog opens.
                        ArrayList<StocktakeItem> diffItems = new ArrayList<>();
                        for (Object element4 : _allItems) {
                            if (((StocktakeItem) element4).getHasDiff()) {
                                diffItems.add((StocktakeItem) element4);
                            }
                        }
                        if (!diffItems.isEmpty()) {
                            // Inflated without a parent, because the view becomes the custom body
                            // of the dialog built below.
                            View root = df2.getLayoutInflater().inflate(
                                    com.obvario.wms.pda.R.layout.dialog_stocktake_diff_confirm,
                                    null, false);
                            // Bind the dialog's views; fail with the name of the first missing one
                            int missingId = 2131230940;
                            // missingId always holds the id of the view being looked up, so the
                            // exception below names the first view that was not found.
                            TextInputLayout inputLayout = null;
                            TextView summaryText = null;
                            TextInputEditText editText = (TextInputEditText) CoroutineUtils.findChildViewById(root, 2131230940);
                            if (editText != null) {
                                missingId = 2131231252;
                                inputLayout = (TextInputLayout) CoroutineUtils.findChildViewById(root, 2131231252);
                                if (inputLayout != null) {
                                    missingId = 2131231338;
                                    summaryText = (TextView) CoroutineUtils.findChildViewById(root, 2131231338);
                                }
                            }
                            // A null summaryText means one of the three lookups failed, because
                            // later lookups are skipped once one fails.
                            if (summaryText == null) {
                                String resourceName = root.getResources().getResourceName(missingId);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                            // Wraps the inflated root and the three found views in a binding
                            // passed on to the confirm action.
                            DialogStocktakeDiffConfirmBinding binding = new DialogStocktakeDiffConfirmBinding((LinearLayout) root, editText, inputLayout, summaryText, 4);
                            // Compute diff statistics from diffItems
                            int surplus = 0;
                            // Counts items with positive and negative diffs separately and sums
                            // all diffs; a null diff adds 0 to the sum and to neither count.
                            int shortage = 0;
                            int netDiff = 0;
                            for (StocktakeItem di : diffItems) {
                                Integer diff = di.getDiff();
                                if (diff != null && diff > 0) {
                                    surplus++;
                                } else if (diff != null && diff < 0) {
                                    shortage++;
                                }
                                int dv = diff != null ? diff : 0;
                                netDiff += dv;
                            }
                            StringBuilder body = new StringBuilder();
                            body.append("共 ").append(df2.items.size()).append(" 条条目，其中 ")
                                    .append(diffItems.size()).append(" 条有差异（盘盈 ").append(surplus)
                                    .append(" / 盘亏 ").append(shortage).append("）\n");
                            // Positive totals get an explicit plus sign: diffs +2, -3 and +6 print
                            // as surplus 2, shortage 1 and total +5; a zero total prints as 0.
                            body.append("合计差异：").append(netDiff > 0 ? "+" + netDiff : netDiff)
                                    .append(" 件\n\n");
                            // At most the first eight diff items get their own line, each showing
                            // system quantity, counted quantity and signed diff.
                            for (StocktakeItem item : (List<StocktakeItem>) ListFormatter.take(diffItems, 8)) {
                                // Spec names come from the screen's specNames map by spec id, with
                                // the same id-based fallback as elsewhere.
                                SpecEntry spec = (SpecEntry) df2.specNames.get(item.getSpecId());
                                String specName = spec != null ? spec.displayName()
                                        : QuantityFormatter.format("规格 #", item.getSpecId());
                                body.append("· ").append(specName).append(" @")
                                        .append(LocationCache.locationCodeById(
                                                Long.valueOf(item.getLocationId())))
                                        .append("　").append(item.getSystemQuantity())
                                        .append(" → ").append(item.getCountQuantity())
                                        .append("（").append(item.getDiff() == null ? "未录入" :
                                                (item.getDiff() > 0 ? "+" + item.getDiff() : item.getDiff().toString()))
                                        .append("）\n");
                            }
                            // With 11 diff items, eight are listed and a final line reports 3
                            // more.
                            if (diffItems.size() > 8) {
                                body.append("… 另有 ").append(diffItems.size() - 8).append(" 条\n");
                            }
                            ((TextView) binding.summaryView).setText(body.toString());

                            // The dialog is built by hand, with the custom summary view as its
                            // body, instead of through DialogHelper.
                            DialogBuilder dlg = new DialogBuilder(df2);
                            DialogParams ab = (DialogParams) dlg.params;
                            ab.title = "差异过账";
                            ab.view = (LinearLayout) binding.root;
                            // The positive button is given a null listener, so its handling comes
                            // from StocktakeDiffConfirmAction, which is attached after show()
                            // below.
                            dlg.positiveButton("确认过账", null);
                            dlg.negativeButton("取消");
                            SimpleDialog dialog = dlg.create();
                            dialog.show();
                            // Handle the positive button here instead of the builder's default listener
                            dialog.controller.positiveButton.setOnClickListener(new StocktakeDiffConfirmAction(binding, dialog, df2, 0));
                        } else {
                            // With no differences, a plain confirmation states the item count and
                            // that stock stays unchanged, then hands off to
                            // StocktakeCompleteAction.
                            DialogHelper.showConfirmDialog(
                                    df2,
                                    "完成盘点",
                                    QuantityFormatter.formatCount("共 ", df2.items.size(), " 条条目，全部与账面一致（无差异）。\n\n将直接过账完成，库存数量不变。"),
                                    null,
                                    new StocktakeCompleteAction(df2, 0),
                                    12
                            );
                        }
                    }
                }
            }
            break;
        default:
            {
                // Every action id without its own case ends up here and must carry an
                // InventoryTransferActivity target.
                InventoryTransferActivity df3 = (InventoryTransferActivity) t;
                // Only explains the draft transfer workflow; creation itself is done by
                // TransferCreateAction after the user confirms.
                DialogHelper.showConfirmDialog(
                        df3,
                        "新建空移库单",
                        "将创建一张「空」移库单（草稿状态）。\n\n之后扫商品码 → 选源储位 → 选目标储位 → 填数量，累加明细后点「执行」才会真正改库存。\n草稿单可保留，不执行不会改动库存。",
                        null,
                        new TransferCreateAction(df3, 0),
                        12
                );
            }
            break;
        }
    }

}
