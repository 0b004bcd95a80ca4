package Z0

// 拣货页的 import 写法（outbound），均为 app.location 里同一类型的别名

typealias LocationCache = app.location.LocationCache
typealias ProductLookup = app.location.ProductLookup
typealias ScanResult = app.location.ScanResult
typealias SpecEntry = app.location.SpecEntry
typealias SpecIndex = app.location.SpecIndex
typealias SpecStockCounter = app.location.SpecStockCounter
