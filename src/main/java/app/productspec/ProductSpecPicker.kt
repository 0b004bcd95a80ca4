/*
 * Holds a general-purpose object with three untyped slots whose meaning depends on which
 * constructor filled them: a styled-attribute reader over a Context and TypedArray, a spec picker
 * over an activity and a selection callback, a view holder over a scan row, or a content
 * descriptor of URI, description and link. The getters cast the slots back, so each must only be
 * called on an instance built by the matching constructor, or the cast throws. For spec picking,
 * showSpecDialog inflates the dialog and wires search filtering and code lookup to a shared spec
 * list that a coroutine loads. It then reports the chosen spec through the callback kept in the
 * second slot.
 */
package app.productspec

import androidx.core.content.res.ResourcesCompat
import android.app.Dialog
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.Selection
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Choreographer
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.obvario.wms.pda.R
import app.inventory.LoadProductSpecsTask
import app.inventory.ProductSpecRow
import app.inventory.SpecAdapter
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass
import kotlinx.coroutines.launch
import app.inventory.CodeLookupHandler
import callbacks.BiCallback
import databinding.DialogListBinding
import kotlin.jvm.internal.Ref

class ProductSpecPicker {

    /**
     * Holds the Context, activity, root layout, content URI or Runnable, depending on the
     * constructor.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the TypedArray, selection callback, scan button, clip description or a
     * CopyOnWriteArrayList; showSpecDialog invokes it as the callback and the attribute readers
     * cast it to TypedArray.
     */
    @JvmField
    var second: Any? = null

    /**
     * Holds the scan input, link URI or a HashMap; getFont lazily caches a TypedValue here, and
     * showSpecDialog stores the shown dialog here so a row click can dismiss it.
     */
    @JvmField
    var third: Any? = null

    /** 所在页面（规格选择用）。 */
    lateinit var holder: AppCompatActivity

    /** 同 [holder]。 */
    @JvmField
    var dialog: Any? = null

    /** 选中回调 (规格 id, 显示名)。 */
    @JvmField
    var extra: Any? = null

    /** 正在显示的规格选择弹窗。 */
    @JvmField
    var payload: Any? = null

    /**
     * Reader mode used by obtainStyled; third stays null until getFont fills it.
     */
    constructor(context: Context?, typedArray: TypedArray?) {
        first = context
        second = typedArray
    }

    /**
     * Picker mode: fills first and second for showSpecDialog and mirrors them into holder, dialog
     * and extra.
     */
    constructor(activity: AppCompatActivity, onSpecSelected: ((Long, String) -> Unit)?) {
        first = activity
        second = onSpecSelected
        holder = activity
        dialog = activity
        extra = onSpecSelected
    }

    /** Java 页面传入的两参回调（规格 id, 显示名）。 */
    constructor(activity: AppCompatActivity, onSpecSelected: BiCallback) :
        this(activity, { id: Long, name: String -> onSpecSelected.invoke(id, name); Unit })

    /**
     * Used by bind with the root LinearLayout, scan button and scan input, and as content info
     * with URI, description and link.
     */
    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Starts with an empty thread-safe list in second and an empty map in third.
     */
    constructor(action: Runnable?) {
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = action
    }

    constructor()

    /**
     * The cast succeeds only when first holds a LinearLayout or null, as after bind.
     */
    fun getRoot(): View? {
        return first as LinearLayout?
    }

    fun requestPermission() {}

    fun getLinkUri(): Uri? {
        return third as Uri?
    }

    fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    fun getInputContentInfo(): Any? {
        return null
    }

    fun getContentUri(): Uri? {
        return first as Uri?
    }

    /**
     * Resolves through AppCompatResources when the attribute points at a resource, so compat color
     * lists are honored; with no value, an id of 0, or a null compat result, it falls back to the
     * TypedArray's own resolution.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val list = AppCompatResources.getColorStateList(first as Context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return typedArray.getColorStateList(index)
    }

    fun getDrawable(index: Int): Drawable? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                // Unlike getColorStateList, a null from the compat lookup is returned as is, with
                // no fallback.
                return AppCompatResources.getDrawable(first as Context, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    /**
     * Returns null whenever the attribute has no resource id, instead of reading an inline value.
     */
    fun loadDrawable(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = AppCompatDrawableManager.get()
                val context = first as Context
                // Locks on the shared drawable manager while loading, so callers sharing that
                // manager are serialized.
                val drawable = synchronized(manager) {
                    manager.getDrawable(context, resourceId)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Returns null when the attribute carries no resource id or the context is restricted;
     * otherwise loads the font through ResourcesCompat, which may also notify fontCallback.
     */
    fun getFont(index: Int, style: Int, fontCallback: ResourcesCompat.FontCallback?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        val typeface: Typeface? = null
        if (resourceId == 0) {
            return null
        }
        // Creates the TypedValue scratch once and keeps it in third for reuse by later calls.
        if (third as TypedValue? == null) {
            third = TypedValue()
        }
        val typedValue = third as TypedValue
        val context = first as Context
        return if (!context.isRestricted) {
            ResourcesCompat.getFont(context, resourceId, typedValue, style, fontCallback)
        } else {
            typeface
        }
    }

    /**
     * Frees the TypedArray; every reader above casts second to it, so none may run after this.
     */
    fun recycle() {
        (second as TypedArray).recycle()
    }

    /**
     * 显示规格选择弹窗
     * 搜索栏在弹窗内部，输入即时过滤
     */
    fun showSpecDialog() {
        // Requires the picker constructor; an instance built from a plain Context makes this cast
        // throw.
        val activity = first as AppCompatActivity

        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_spec_picker, null, false)

        // Tracks the id being looked up, so if a lookup returns null the thrown message names that
        // view; a layout lacking rvSpecs fails with missingId equal to R.id.rvSpecs.
        var missingId = R.id.etSearch
        val etSearch = ViewBindings.findChildViewById<TextInputEditText>(dialogView, R.id.etSearch)
        if (etSearch != null) {
            missingId = R.id.rvSpecs
            val recycler = ViewBindings.findChildViewById<RecyclerView>(dialogView, R.id.rvSpecs)
            if (recycler != null) {
                missingId = R.id.tilSearch
                if (ViewBindings.findChildViewById<TextInputLayout>(dialogView, R.id.tilSearch) != null) {
                    missingId = R.id.tvSpecCount
                    val tvCount = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tvSpecCount)
                    if (tvCount != null) {
                        missingId = R.id.tvEmpty
                        val tvEmpty = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tvEmpty)
                        if (tvEmpty != null) {
                            val root = dialogView as LinearLayout
                            val listBinding = DialogListBinding(root, etSearch, recycler, tvCount, tvEmpty, null)
                            // Shared holder for the loaded spec list: the loading task writes it
                            // and the code lookup reads it, so both see the same rows.
                            val specsRef = Ref.ObjectRef<List<ProductSpecRow>>().apply { element = emptyList() }

                            // Copy used by the text watcher; it stays empty until loading
                            // finishes, so typing before then shows no rows.
                            var allSpecs: List<ProductSpecRow> = emptyList()

                            // 点击规格后回调并关闭弹窗
                            val adapter = SpecAdapter { spec ->
                                @Suppress("UNCHECKED_CAST")
                                (second as (Long, String) -> Unit)(spec.spec.id, spec.getDisplayName())
                                (third as Dialog?)?.dismiss()
                            }
                            recycler.layoutManager = LinearLayoutManager(activity)
                            recycler.adapter = adapter

                            // 弹窗内搜索框：过滤逻辑
                            etSearch.doAfterTextChanged { text ->
                                filterSpecs(allSpecs, adapter, tvCount, tvEmpty, text?.toString() ?: "")
                            }

                            // 输入法「搜索」键：按编码精确选中，否则过滤，只剩一条时直接选中
                            etSearch.setOnEditorActionListener { _, _, _ ->
                                CodeLookupHandler(this@ProductSpecPicker, adapter, specsRef, listBinding)
                                    .invoke(etSearch.text?.toString().orEmpty().trim())
                                // Consumes every editor action regardless of its action id.
                                true
                            }

                            // 加载规格列表后按当前搜索词刷新
                            activity.lifecycleScope.launch {
                                // Runs in the activity's lifecycle scope, so it stops with the
                                // activity; afterwards the current search text is reapplied, so a
                                // query typed during loading takes effect.
                                LoadProductSpecsTask(specsRef, listBinding, this@ProductSpecPicker, adapter).runWith()
                                allSpecs = specsRef.element
                                filterSpecs(allSpecs, adapter, tvCount, tvEmpty, etSearch.text?.toString() ?: "")
                            }
                            // Renders the empty state at once: the count shows zero of zero and
                            // the empty view stays visible until loading completes.
                            filterSpecs(allSpecs, adapter, tvCount, tvEmpty, "")

                            // The negative button only closes the dialog; a row click closes it
                            // through the dismiss in the adapter callback.
                            val dialog = MaterialAlertDialogBuilder(activity)
                                .setView(root)
                                .setNegativeButton("取消", null)
                                .create()

                            dialog.show()
                            // Stored after show, before any click can reach the adapter callback
                            // that dismisses it.
                            third = dialog
                            payload = dialog
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the five required views is absent.
        throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(missingId))
    }

    companion object {

        /**
         * Replaces the adapter contents with the matching rows and updates the count line and
         * empty view.
         */
        private fun filterSpecs(
            source: List<ProductSpecRow>,
            adapter: SpecAdapter,
            tvCount: TextView,
            tvEmpty: TextView,
            query: String
        ) {
            // A blank or whitespace-only query shows every row unfiltered.
            val filtered = if (query.isBlank()) source
            else {
                // Matching is a case-insensitive substring test on display name, spec code, spec
                // barcode or product code, and null codes never match; query " ab " becomes "ab"
                // and matches spec code "XAB-1".
                val q = query.trim()
                source.filter { row ->
                    row.getDisplayName().contains(q, ignoreCase = true) ||
                    row.spec.code?.contains(q, ignoreCase = true) == true ||
                    row.spec.barcode?.contains(q, ignoreCase = true) == true ||
                    row.product.code?.contains(q, ignoreCase = true) == true
                }
            }
            // Refills the list the adapter owns and redraws the whole list, since no per-item
            // changes are computed.
            adapter.items.clear()
            adapter.items.addAll(filtered)
            adapter.notifyDataSetChanged()
            // Shows the loaded total and the shown count; with 20 loaded specs and 3 matches it
            // reports 20 and 3.
            tvCount.text = "共 ${source.size} 个规格，当前显示 ${filtered.size} 个"
            // The empty view appears only when nothing matches, including before loading.
            tvEmpty.visibility = if (filtered.isEmpty()) android.view.View.VISIBLE
                                 else android.view.View.GONE
        }

        /** 按搜索词过滤已加载的规格（Java 的编码查找与加载任务用）。 */
        @JvmStatic
        fun filterSpecs(specs: Ref.ObjectRef<List<ProductSpecRow>>, adapter: SpecAdapter, binding: DialogListBinding, query: String) =
            filterSpecs(specs.element, adapter, binding.count, binding.empty, query)


        @JvmField
        var instance: ProductSpecPicker? = null

        /**
         * Builds a view-holder instance from a scan row, requiring btnScan as an ImageButton and
         * etScan as an EditText; the given view itself must be a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View): ProductSpecPicker {
            // Same pattern as showSpecDialog: the id of the first missing view ends up in the
            // exception message.
            var missingId = R.id.btnScan
            val button = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnScan)
            if (button != null) {
                missingId = R.id.etScan
                val input = ViewBindings.findChildViewById<EditText>(view, R.id.etScan)
                if (input != null) {
                    return ProductSpecPicker(view as LinearLayout, button, input)
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        /**
         * The returned instance owns the obtained TypedArray, so the caller must call recycle when
         * done reading.
         */
        @JvmStatic
        fun obtainStyled(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int
        ): ProductSpecPicker {
            return ProductSpecPicker(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes))
        }
    }
}
