package app.assist;

/** 口语日期单号改写的结果（改写后的文字、拒绝原因，或没有可改写的）。 */
public interface ParseOutcome {
}
