package app.assist;

/** 按条件查单的结果：OrderNosResult、EmptyResult 或 FailedResult。 */
public interface QueryResult {
}
