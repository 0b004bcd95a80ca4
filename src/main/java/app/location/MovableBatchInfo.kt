package app.location

/** 拣货时从储位选择器带回的批次（旧拣货流程的类型名）。 */
class MovableBatchInfo
