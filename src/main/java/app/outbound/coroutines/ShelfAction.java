/*
 * Lists the two order steps that follow picking, each with its button label, confirm-dialog title,
 * the order status it requires and the hint shown for scanning. UNSHELVE needs PICKING and PACK
 * needs UNSHELVING.
 */
package app.outbound.coroutines;

public enum ShelfAction {
	UNSHELVE("下架",  "确认下架",  "PICKING",
			"扫描出库单号\n单据必须是「已拣货」状态才能下架"),
	PACK   ("打包",  "确认打包",  "UNSHELVING",
			"扫描出库单号\n单据必须是「已下架」状态才能打包\n（残次品出库单下架即完成，不需要打包）");

	public final String label;
	public final String confirmTitle;
	public final String statusCode;     // 进入该动作所需的订单状态
	public final String requiredStatus;
	public final String message;

	ShelfAction(String label, String confirmTitle, String statusCode, String message) {
		this.label = label;
		this.confirmTitle = confirmTitle;
		this.statusCode = statusCode;
		// requiredStatus is set from the same argument as statusCode, so the two fields always
		// hold the same value.
		this.requiredStatus = statusCode;
		this.message = message;
	}
}
