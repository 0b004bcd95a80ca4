package catalog

/** 储位缓存（同 app.location.LocationCache）。 */
typealias LocationLookup = app.location.LocationCache
