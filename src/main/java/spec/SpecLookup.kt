package spec

/** 规格信息缓存（同 app.location.SpecIndex）。 */
typealias SpecLookup = app.location.SpecIndex
