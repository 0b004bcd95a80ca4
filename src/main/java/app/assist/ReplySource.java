/*
 * Three values, each tagging how a reply was produced.
 */
package app.assist;

/** 回复来源。 */
public enum ReplySource {
    TEMPLATE,
    LLM,
    CONFIRM
}
