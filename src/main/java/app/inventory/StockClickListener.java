/*
 * Click listener that starts a RefreshLocationsTask coroutine in the lifecycle scope of the
 * InventoryScreen's activity. It hands the task the screen, the dialog binding, the location
 * adapter, the excluded set, and the shared holders for the current value, the stock map and the
 * stock-failed flag.
 */
package app.inventory;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import databinding.DialogListBinding;
import dialog.InventoryScreen;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Set;

public final class StockClickListener implements View.OnClickListener {
    public final DialogListBinding binding;
    /**
     * The holders are passed as themselves, so the task works on their contents at run time rather
     * than on values taken at construction.
     */
    public final Ref.ObjectRef current;
    public final LocationAdapter adapter;
    public final Set excluded;
    public final Ref.ObjectRef stockMap;
    public final InventoryScreen fragment;
    public final Ref.BooleanRef stockFailed;

    public StockClickListener(InventoryScreen inventoryScreen, Ref.ObjectRef objectRef, DialogListBinding dialogListBinding, Ref.ObjectRef objectRef2, LocationAdapter locationAdapter, Set set, Ref.BooleanRef booleanRef) {
        this.fragment = inventoryScreen;
        this.current = objectRef;
        this.binding = dialogListBinding;
        this.stockMap = objectRef2;
        this.adapter = locationAdapter;
        this.excluded = set;
        this.stockFailed = booleanRef;
    }

    @Override
    public final void onClick(View view) {
        InventoryScreen inventoryScreen = this.fragment;
        Ref.ObjectRef objectRef = this.current;
        DialogListBinding dialogListBinding = this.binding;
        Ref.ObjectRef objectRef2 = this.stockMap;
        LocationAdapter locationAdapter = this.adapter;
        Set set = this.excluded;
        Ref.BooleanRef booleanRef = this.stockFailed;
        // Each click launches a separate coroutine, which is tied to the activity's lifecycle
        // scope and is cancelled when that lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((AppCompatActivity) inventoryScreen.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshLocationsTask(booleanRef, objectRef, objectRef2, inventoryScreen, dialogListBinding, locationAdapter, set, (Continuation) null));
    }
}
