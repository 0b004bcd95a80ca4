/*
 * Shows a location picker dialog over an activity and reports the chosen Location through onPick.
 * run builds the list, then wires the search, refresh and selection handlers, which share the same
 * Ref holders: the location list, the stock map, the running check and the stock-unknown flag. It
 * then shows the dialog and loads data in the activity's lifecycle scope. reloadLocations turns
 * those holders into adapter contents. selectLocation either picks at once or, when a counter is
 * given, runs one stock check at a time. handleScan routes codes scanned while the dialog is open.
 */
package dialog

import android.app.Dialog
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.inventory.CheckLocationStockTask
import app.inventory.DismissListener
import app.inventory.FetchLocationMapTask
import app.inventory.LoadLocationsTask
import app.inventory.LocationAdapter
import app.inventory.LocationSelectHandler
import app.inventory.SortComparator
import app.inventory.StockClickListener
import app.inventory.StockLoadHandler
import app.location.LocationCache
import app.location.SpecStockCounter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvario.wms.pda.data.model.Location
import databinding.DialogListBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * 储位选择弹窗：列出本组织储位（给了规格时按该规格库存从多到少排列，并拒绝无库存的储位），
 * 可搜索、刷新、扫码直接选中；选中后关闭并回调。
 */
open class InventoryScreen(
    @JvmField val activity: AppCompatActivity,
    private val counter: SpecStockCounter?,
    private val onPick: (Location) -> Unit,
) {
    /** 正在显示的弹窗；关闭后为 null。 */
    @JvmField
    var activeDialog: Dialog? = null

    /**
     * These three hold the state of the latest run so that handleScan can reach it. Each call to
     * run overwrites them.
     */
    private var binding: DialogListBinding? = null
    private var pending: Ref.ObjectRef<Any?>? = null
    private var excluded: Set<*> = emptySet<Long>()

    /** 库存统计（仅在给了规格时使用）。 */
    val stockCounter: SpecStockCounter get() = counter!!

    val dialog: Dialog? get() = activeDialog

    fun onLocationSelected(location: Location) = onPick(location)

    fun request(excludedIds: Set<Long>, onDismiss: () -> Unit) = run(excludedIds, onDismiss)

    /** 打开弹窗；excludedIds 中的储位不列出，关闭时调用 onDismiss。 */
    fun run(excludedIds: Set<Long>, onDismiss: () -> Unit) {
        val b = DialogListBinding.inflate(activity.layoutInflater)
        // Starts as an empty list so the first reloadLocations call can draw an empty list before
        // loading returns.
        val locations = Ref.ObjectRef<List<Location>>().apply { element = emptyList() }
        // null：库存未查（无规格时一直为 null，列表显示容量）
        val stockMap = Ref.ObjectRef<Map<Long, Int>>()
        // Holds the running stock-check Job. Non-null means a check is in flight, and
        // selectLocation ignores further picks.
        val pendingRef = Ref.ObjectRef<Any?>()
        // When true, reloadLocations drops the stock map, and the count line gets the
        // stock-unknown suffix.
        val stockUnknown = Ref.BooleanRef()
        binding = b
        pending = pendingRef
        excluded = excludedIds

        // Taps on list rows go through LocationSelectHandler, which shares pendingRef and the
        // binding with the scan path.
        val adapter = LocationAdapter(LocationSelectHandler(this, pendingRef, b))
        b.list.layoutManager = LinearLayoutManager(activity)
        b.list.adapter = adapter
        // Two handlers over the same shared state. They differ only in the last argument: 0 for
        // typing and 1 for an IME submit.
        val onQuery = StockLoadHandler(this, adapter, excludedIds, b, locations, stockMap, pendingRef, stockUnknown, 0)
        val onSubmit = StockLoadHandler(this, adapter, excludedIds, b, locations, stockMap, pendingRef, stockUnknown, 1)
        b.input.doAfterTextChanged { onQuery.invoke(it?.toString().orEmpty()) }
        // Only the search and done actions are consumed. Returning false for any other action
        // leaves it to default IME handling.
        b.input.setOnEditorActionListener { v, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false
            onSubmit.invoke(v.text.toString())
            true
        }
        b.refresh.setOnClickListener(StockClickListener(this, locations, b, stockMap, adapter, excludedIds, stockUnknown))
        // Draws the still-empty list at once so the count and empty views are set before loading
        // finishes.
        reloadLocations(locations, stockMap, adapter, b, excludedIds, stockUnknown, "")

        // With a counter, the title includes the counter's displayName.
        val title = counter?.let { "选择储位（${it.displayName}）" } ?: "选择储位"
        val d = MaterialAlertDialogBuilder(activity)
            .setTitle(title)
            .setView(b.root)
            .setNegativeButton("取消", null)
            .create()
        d.setOnDismissListener(DismissListener(this, onDismiss))
        // Set before show, so handleScan accepts codes as soon as the dialog is visible.
        activeDialog = d
        d.show()

        // The location load is awaited first. The stock-map fetch runs only after it and only when
        // a counter exists. Both run in lifecycleScope, so they are cancelled with the activity.
        activity.lifecycleScope.launch {
            LoadLocationsTask(stockUnknown, locations, stockMap, this@InventoryScreen, b, adapter, excludedIds).runWith()
            if (counter != null) {
                FetchLocationMapTask(stockUnknown, stockMap, locations, this@InventoryScreen, b, adapter, excludedIds).runWith()
            }
        }
    }

    /** 弹窗打开时扫到的码：是储位码就按点选处理，否则填进搜索框；返回 true 表示已处理。 */
    fun handleScan(code: String): Boolean {
        // Each guard returns false when there is no open dialog from run, which leaves the scan to
        // the caller.
        val b = binding ?: return false
        val ref = pending ?: return false
        if (activeDialog == null) return false
        val loc = LocationCache.findByCode(code)
        // Unknown or excluded codes are put in the search box. doAfterTextChanged then re-filters
        // the list with that text, and the scan still counts as handled.
        if (loc == null || loc.id in excluded) {
            b.input.setText(code.trim())
            return true
        }
        // A matched code takes the same path as a tap, including the stock check when a counter is
        // set.
        selectLocation(this, ref, b, loc)
        return true
    }

    companion object {

        /** 按搜索词过滤（排除 excludedIds），有库存数据时按库存从多到少排列。 */
        @JvmStatic
        fun reloadLocations(
            locations: Ref.ObjectRef<List<Location>>,
            stockMap: Ref.ObjectRef<Map<Long, Int>>,
            adapter: LocationAdapter,
            binding: DialogListBinding,
            excludedIds: Set<*>,
            stockUnknown: Ref.BooleanRef,
            query: String,
        ) {
            val q = query.trim()
            // all counts every location not excluded, and the count line reports its size. A null
            // list element is treated as empty.
            val all = locations.element.orEmpty().filter { it.id !in excludedIds }
            // Case-insensitive substring match on code, area or description. A null field never
            // matches. For example, query "a1" matches code "A1-02".
            var shown = if (q.isEmpty()) all else all.filter { loc ->
                listOf(loc.code, loc.area, loc.description).any { it?.contains(q, ignoreCase = true) == true }
            }
            // While stockUnknown is set, the map is withheld from both sorting and the adapter.
            val map: Map<Long, Int>? = if (stockUnknown.element) null else stockMap.element
            // Sorting happens only when a map exists. Otherwise the filtered order is kept.
            if (map != null) {
                @Suppress("UNCHECKED_CAST")
                shown = shown.sortedWith(SortComparator(0, map) as Comparator<Location>)
            }
            adapter.stockMap = map
            adapter.locations = shown
            adapter.notifyDataSetChanged()
            // For example, 40 non-excluded locations with 3 matches gives a count line saying 40
            // in total and 3 shown.
            binding.count.text = "共 ${all.size} 个储位，当前显示 ${shown.size} 个" +
                if (stockUnknown.element) "（库存未知）" else ""
            // The empty view reflects the filtered list, not the full one.
            binding.empty.visibility = if (shown.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        }

        /** 同 [reloadLocations]（搜索框输入或提交时）。 */
        @JvmStatic
        fun lookupStock(
            owner: InventoryScreen,
            adapter: LocationAdapter,
            excludedIds: Set<*>,
            binding: DialogListBinding,
            locations: Ref.ObjectRef<List<Location>>,
            stockMap: Ref.ObjectRef<Map<Long, Int>>,
            pending: Ref.ObjectRef<Any?>,
            stockUnknown: Ref.BooleanRef,
            query: String,
        ) = reloadLocations(locations, stockMap, adapter, binding, excludedIds, stockUnknown, query)

        /** 选中储位：给了规格时先查该储位库存，无库存则拒绝；查询进行中时忽略重复点选。 */
        @JvmStatic
        fun selectLocation(owner: InventoryScreen, pending: Ref.ObjectRef<Any?>, binding: DialogListBinding, location: Location) {
            // Without a counter, the dialog closes and onPick runs at once.
            val counter = owner.counter
            if (counter == null) {
                owner.activeDialog?.dismiss()
                owner.onLocationSelected(location)
                return
            }
            // A second tap while a check holds pending returns here, so only one check runs at a
            // time.
            if (pending.element != null) return
            // lifecycleScope dispatches on the immediate main dispatcher, so an eager launch could
            // run the task before pending is set. LAZY, with start called after the assignment,
            // keeps that order.
            val job = owner.activity.lifecycleScope.launch(start = CoroutineStart.LAZY) {
                CheckLocationStockTask(counter, location, pending, owner, binding).runWith()
            }
            pending.element = job
            job.start()
        }
    }
}
