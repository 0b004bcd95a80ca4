package app.inventory

/** 扫码页面标记接口（ScanActivity 实现，ClickActionListener 6 号据此启动相机扫码）。 */
interface ScanPage
