package app.assist;

/** 指令（同 Intent2）。 */
public interface Intent extends Intent2 {
}
