package app.pick

/** 拣货数量弹窗的视图（同 app.binding.PickCallback）。 */
typealias PickCallback = app.binding.PickCallback
