package app.location

/** 储位缓存的另一个名字（出库页使用），同 [LocationCache]。 */
typealias LocationLookup = LocationCache
