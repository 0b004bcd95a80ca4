/*
 * Reconfigures the AI panel's BottomSheetDialog each time it is shown, so the sheet fills the
 * screen and cannot be dragged down. It reads the dialog from the owning AiPanelDialog, finds the
 * Material design_bottom_sheet container, and then changes that container's layout height and its
 * BottomSheetBehavior.
 */
package app.ai;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.runtime.NullChecks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obvario.wms.pda.R;

// ============================================================
// 底部抽屉显示回调
// 全屏高度 + 锁定拖拽 + 跳过折叠态并直接展开
// ============================================================
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final AiPanelDialog owner;

    public BottomSheetShowListener(AiPanelDialog owner) {
        this.owner = owner;
    }

    @Override public void onShow(DialogInterface dialog) {
        AiPanelDialog ai = owner;
        NullChecks.checkParameter("this$0", ai);
        BottomSheetDialog bottomSheetDialog = ai.dialog;
        View d = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        FrameLayout bottomSheet = (FrameLayout) d;
        // If the dialog's layout has no sheet container, the dialog is shown unchanged.
        if (bottomSheet == null) {
            return;
        }
        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
        // -1 is MATCH_PARENT. requestLayout is called afterwards so the new height is applied on
        // the next layout pass.
        if (params != null) params.height = -1;
        bottomSheet.requestLayout();
        BottomSheetBehavior b = BottomSheetBehavior.from(bottomSheet);
        b.setDraggable(false);
        // With dragging off and the collapsed state skipped, the sheet stays in the expanded state
        // set on the next line.
        b.setSkipCollapsed(true);
        b.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
