package app.inventory

/** 储位选择任务里的列表适配器（同 [LocationAdapter]）。 */
typealias ShelveBinding = LocationAdapter

/** 规格选择列表的一行（同 [ProductSpecRow]）。 */
typealias ProductSpecItem = ProductSpecRow
