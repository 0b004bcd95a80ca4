package binding

/** 列表弹窗的视图绑定（同 databinding.DialogListBinding）。 */
typealias SearchBinding = databinding.DialogListBinding
