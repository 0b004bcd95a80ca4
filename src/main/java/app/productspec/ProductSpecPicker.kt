package app.productspec

import B.ResourcesCompat
import K.E_2
import V.q_2
import V.u_2
import V.y_2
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
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.O_2
import androidx.lifecycle.P_2
import androidx.lifecycle.Q_2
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
import l.S_2

/**
 * The three fields hold different things depending on the constructor used. Each method casts them
 * to the types its own constructor stored, so calling it on an instance built another way throws
 * ClassCastException.
 */
class ProductSpecPicker : P.g_2, o0.a_2 {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(owner: C.g_2?) {
        first = owner
        second = Choreographer.getInstance()
        third = U.a_2(this)
    }

    constructor(context: Context?, typedArray: TypedArray?) {
        first = context
        second = typedArray
    }

    constructor(store: Q_2, factory: P_2?, extras: Z.l_2) {
        first = store
        second = factory
        third = extras
    }

    constructor(activity: AppCompatActivity, onSpecSelected: ((ProductSpecRow) -> Unit)?) {
        first = activity
        second = onSpecSelected
    }

    constructor(first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(action: Runnable?) {
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = action
    }

    constructor()

    /**
     * This returns the root stored by bind().
     */
    override fun a(): View? {
        return first as LinearLayout?
    }

    override fun b() {}

    override fun c(): Uri? {
        return third as Uri?
    }

    override fun d(): ClipDescription? {
        return second as ClipDescription?
    }

    override fun e(): Any? {
        return null
    }

    override fun f(): Uri? {
        return first as Uri?
    }

    fun getColorStateList(index: Int): ColorStateList? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                // The resource is resolved through z.e_2.b first. If that yields null, or the
                // attribute is not a resource reference, the TypedArray's own value is used.
                val list = z.e_2.b(first as Context, resourceId)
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
                return X0.b_2.l(first as Context, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    /**
     * Unlike getDrawable, this returns null instead of falling back when the attribute is absent
     * or not a resource reference.
     */
    fun loadDrawable(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = l.t_2.a()
                val context = first as Context
                // Drawable lookup goes through the shared manager while holding its lock.
                val drawable = synchronized(manager) {
                    manager.a.f(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    fun getFont(index: Int, style: Int, fontCallback: S_2?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        val typeface: Typeface? = null
        if (resourceId == 0) {
            return null
        }
        // A single TypedValue is created on first use and reused by later calls.
        if (third as TypedValue? == null) {
            third = TypedValue()
        }
        val typedValue = third as TypedValue
        val context = first as Context
        // A restricted context always yields null.
        return if (!context.isRestricted) {
            ResourcesCompat.b(context, resourceId, typedValue, style, fontCallback, true, false)
        } else {
            typeface
        }
    }

    /**
     * A stored instance is reused only when it matches modelClass. Otherwise a new one is created
     * and replaces it under the same key.
     */
    fun getViewModel(modelClass: KClass<out O_2>, key: String): O_2 {
        val store = first as Q_2
        val viewModels = store.a
        val viewModel = viewModels[key] as O_2?
        if (modelClass.isInstance(viewModel)) {
            return viewModel as O_2
        }
        val factory = second as P_2
        val extras = c0.b_2(third as Z.l_2)
        @Suppress("UNCHECKED_CAST")
        (extras.a as LinkedHashMap<Any?, Any?>)[d0.b_2.a] = key
        // If the factory does not implement the newer overload, AbstractMethodError falls back to
        // c(), and then to a() with the class alone.
        val created: O_2 = try {
            factory.b(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.c(modelClass.java, extras)
            } catch (e2: AbstractMethodError) {
                factory.a(modelClass.java)
            }
        }
        // 替换同名旧实例时先清理旧实例
        val previous = viewModels.put(key, created) as O_2?
        previous?.a()
        return created
    }

    /**
     * 判断 [start, end) 区间的文字能否被绘制，结果缓存在 metadata 的标志位中
     */
    fun hasGlyph(text: CharSequence, start: Int, end: Int, metadata: V.x_2): Boolean {
        // The low two bits of metadata.c cache the result: 0 means unchecked, 1 means it cannot be
        // drawn, 2 means it can. For example, c = 4 with a drawable result becomes 6, and (6 and
        // 3) == 2 returns true.
        if ((metadata.c and 3) == 0) {
            val checker = third as V.h
            val item: E_2 = metadata.c()
            val offset = item.a(8)
            if (offset != 0) {
                (item.d as ByteBuffer).getShort(offset + item.a)
            }
            val defaultChecker = checker as V.d_2
            // One StringBuilder per thread is reused for every check, so it must be reset before
            // the range is appended.
            val builders = V.d_2.b
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            var index = start
            while (index < end) {
                builder.append(text[index])
                index++
            }
            val paint = defaultChecker.a
            val drawable = C.d_2.a(paint, builder.toString())
            // Bit 2 is carried over unchanged. Only the two low bits are rewritten with the check
            // result.
            val keptFlags = metadata.c and 4
            metadata.c = if (drawable) keptFlags or 2 else keptFlags or 1
        }
        return (metadata.c and 3) == 2
    }

    fun measureWidget(measureStrategy: Int, widget: s.d_2, measurer: v.f_2): Boolean {
        val behaviors = widget.p0
        val measure = second as t.b_2
        measure.a = behaviors[0]
        measure.b = behaviors[1]
        measure.c = widget.q()
        measure.d = widget.k()
        measure.i = false
        measure.j = measureStrategy
        // A behavior value of 3 in either direction marks a match constraint.
        val horizontalMatch = measure.a == 3
        val verticalMatch = measure.b == 3
        val horizontalRatio = horizontalMatch && widget.W > 0.0f
        val verticalRatio = verticalMatch && widget.W > 0.0f
        val matchTypes = widget.t_3
        // A ratio-driven side whose match type is 4 is passed to the measurer as behavior 1
        // instead of 3.
        if (horizontalRatio && matchTypes[0] == 4) {
            measure.a = 1
        }
        if (verticalRatio && matchTypes[1] == 4) {
            measure.b = 1
        }
        measurer.b(widget, measure)
        widget.O(measure.e)
        widget.L(measure.f)
        widget.E = measure.h
        widget.I(measure.g)
        // j is reset to 0 after measuring. The return value is whatever the measurer left in
        // measure.i.
        measure.j = 0
        return measure.i
    }

    /**
     * 按字典树逐个码点匹配表情序列，匹配到的区间交给 callback 处理
     */
    fun process(
        text: CharSequence,
        start: Int,
        end: Int,
        maxCount: Int,
        processAll: Boolean,
        callback: V.p_2
    ): Any? {
        val state = q_2((second as u_2).d as V.t_2, false, null)
        var offset = start
        // start must be a valid index into text even when it equals end, because codePointAt is
        // called before the loop condition.
        var codePoint = Character.codePointAt(text, offset)
        var matchedCount = 0
        var keepGoing = true
        var matchStart = offset
        while (offset < end && matchedCount < maxCount && keepGoing) {
            val children = state.c.a
            val node: V.t_2? = if (children == null) {
                null
            } else {
                children.get(codePoint) as V.t_2?
            }
            val action: Int
            // The action codes are: 1 means no match, so restart one code point after matchStart.
            // 2 means consume the code point and keep walking. 3 means a sequence ended before the
            // current code point, which is not consumed and starts the next attempt.
            if (state.a != 2) {
                if (node == null) {
                    state.a()
                    action = 1
                } else {
                    state.a = 2
                    state.c = node
                    state.f = 1
                    action = 2
                }
            } else if (node == null) {
                // Code point 65039 is consumed without moving to another node. Code point 65038
                // abandons the current match.
                if (codePoint != 65038) {
                    if (codePoint == 65039) {
                        action = 2
                    } else {
                        var current = state.c
                        if (current.b != null) {
                            // A match of a single code point is reported only if state.b() accepts
                            // it. Longer matches are reported whenever the node has a value.
                            if (state.f == 1) {
                                if (!state.b()) {
                                    state.a()
                                    action = 1
                                } else {
                                    current = state.c
                                    state.d = current
                                    state.a()
                                    action = 3
                                }
                            } else {
                                state.d = current
                                state.a()
                                action = 3
                            }
                        } else {
                            state.a()
                            action = 1
                        }
                    }
                } else {
                    state.a()
                    action = 1
                }
            } else {
                state.c = node
                state.f++
                action = 2
            }
            state.e = codePoint
            if (action != 1) {
                if (action == 2) {
                    offset = Character.charCount(codePoint) + offset
                    if (offset < end) {
                        codePoint = Character.codePointAt(text, offset)
                    }
                    continue
                }
                if (action != 3) {
                    continue
                }
                // Unless processAll is set, sequences that hasGlyph reports as drawable are
                // skipped and do not count toward maxCount.
                if (processAll || !hasGlyph(text, matchStart, offset, state.d.b)) {
                    keepGoing = callback.i(text, matchStart, offset, state.d.b)
                    matchedCount++
                }
            } else {
                // A failed attempt advances by exactly one code point from matchStart, not from
                // offset, so every start position gets tried.
                offset = Character.charCount(Character.codePointAt(text, matchStart)) + matchStart
                if (offset < end) {
                    codePoint = Character.codePointAt(text, offset)
                }
            }
            matchStart = offset
        }
        // A sequence that runs up to end is still reported, under the same count, glyph and
        // state.b() rules as inside the loop.
        if (state.a == 2 && state.c.b != null && (state.f > 1 || state.b()) && matchedCount < maxCount && keepGoing &&
            (processAll || !hasGlyph(text, matchStart, offset, state.c.b))
        ) {
            callback.i(text, matchStart, offset, state.c.b)
        }
        return callback.result
    }

    /**
     * After this call, the TypedArray from obtainStyled must not be read again.
     */
    fun recycle() {
        (second as TypedArray).recycle()
    }

    /**
     * 显示规格选择弹窗
     * 搜索栏在弹窗内部，输入即时过滤
     */
    fun showSpecDialog() {
        val activity = first as AppCompatActivity

        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_spec_picker, null, false)

        // missingId follows the lookups, so the exception names the first required view that was
        // not found.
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

                            // The search listener and the loader share this variable, so filtering
                            // always uses the latest loaded list.
                            var allSpecs: List<ProductSpecRow> = emptyList()

                            // 点击规格后回调并关闭弹窗
                            val adapter = SpecAdapter { spec ->
                                @Suppress("UNCHECKED_CAST")
                                (second as (ProductSpecRow) -> Unit)(spec)
                                (third as Dialog?)?.dismiss()
                            }
                            recycler.layoutManager = LinearLayoutManager(activity)
                            recycler.adapter = adapter

                            // 弹窗内搜索框：过滤逻辑
                            etSearch.doAfterTextChanged { text ->
                                filterSpecs(allSpecs, adapter, tvCount, tvEmpty, text?.toString() ?: "")
                            }

                            // 加载规格列表后按当前搜索词刷新
                            activity.lifecycleScope.launch {
                                // The filter is reapplied with the current text, since the user
                                // may have typed while loading.
                                allSpecs = LoadProductSpecsTask.load(activity)
                                filterSpecs(allSpecs, adapter, tvCount, tvEmpty, etSearch.text?.toString() ?: "")
                            }
                            // Until loading finishes, the dialog shows an empty list with a count
                            // of 0.
                            filterSpecs(allSpecs, adapter, tvCount, tvEmpty, "")

                            val dialog = MaterialAlertDialogBuilder(activity)
                                .setView(root)
                                .setNegativeButton("取消", null)
                                .create()

                            dialog.show()
                            // This is stored so that a click in the adapter can dismiss the
                            // dialog.
                            third = dialog
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(missingId))
    }

    private fun filterSpecs(
        source: List<ProductSpecRow>,
        adapter: SpecAdapter,
        tvCount: TextView,
        tvEmpty: TextView,
        query: String
    ) {
        // A blank query shows everything. Otherwise the trimmed query is matched
        // case-insensitively against the display name, spec code, barcode and product code. A null
        // code never matches.
        val filtered = if (query.isBlank()) source
        else {
            val q = query.trim()
            source.filter { row ->
                row.getDisplayName().contains(q, ignoreCase = true) ||
                row.spec.code?.contains(q, ignoreCase = true) == true ||
                row.spec.barcode?.contains(q, ignoreCase = true) == true ||
                row.product.code?.contains(q, ignoreCase = true) == true
            }
        }
        adapter.items.clear()
        adapter.items.addAll(filtered)
        adapter.notifyDataSetChanged()
        // For example, 10 loaded specs with 3 matching shows "共 10 个规格，当前显示 3 个".
        tvCount.text = "共 ${source.size} 个规格，当前显示 ${filtered.size} 个"
        tvEmpty.visibility = if (filtered.isEmpty()) android.view.View.VISIBLE
                             else android.view.View.GONE
    }

    fun applySize(container: s.e_2, optimizationLevel: Int, width: Int, height: Int) {
        val minWidth = container.b0
        val minHeight = container.c0
        // Both minimums are cleared while the size is set, then restored. A negative minimum is
        // restored as 0.
        container.b0 = 0
        container.c0 = 0
        container.O(width)
        container.L(height)
        if (minWidth < 0) {
            container.b0 = 0
        } else {
            container.b0 = minWidth
        }
        if (minHeight < 0) {
            container.c0 = 0
        } else {
            container.c0 = minHeight
        }
        val target = third as s.e_2
        target.t0 = optimizationLevel
        target.U()
    }

    /**
     * 收集任一方向为 match constraint 的子控件
     */
    fun collectMatchConstraintWidgets(container: s.e_2) {
        @Suppress("UNCHECKED_CAST")
        val widgets = first as ArrayList<Any?>
        // The list held in first is reused, so it is cleared on every call before collecting.
        widgets.clear()
        val size = container.q0.size
        for (index in 0 until size) {
            val widget = container.q0.get(index) as s.d_2
            val behaviors = widget.p0
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(widget)
            }
        }
        // s0.a is set after every collection, including when no widget matched.
        container.s0.a = true
    }

    companion object {

        @JvmField
        var instance: ProductSpecPicker? = null

        @JvmStatic
        fun bind(view: View): ProductSpecPicker {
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
         * 光标处于 span 边界或内部时整体删除该 span
         */
        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            // Any held modifier leaves the key to the default handling.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor is handled. A selection range returns false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                val spans = editable.getSpans(selectionStart, selectionEnd, y_2::class.java)
                if (spans != null && spans.isNotEmpty()) {
                    for (span in spans) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)
                        // Forward delete removes a span that starts at the cursor, and backspace
                        // removes one that ends there. A cursor strictly inside a span removes it
                        // either way. Only the first matching span is deleted.
                        if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart ||
                            selectionStart > spanStart && selectionStart < spanEnd
                        ) {
                            editable.delete(spanStart, spanEnd)
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun obtainStyled(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int
        ): ProductSpecPicker {
            // The caller owns the TypedArray and must call recycle() when done.
            return ProductSpecPicker(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes))
        }
    }
}
