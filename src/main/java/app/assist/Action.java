package app.assist;

/** 解析出的一条指令（Intent2 的上层类型）。 */
public interface Action {
}
