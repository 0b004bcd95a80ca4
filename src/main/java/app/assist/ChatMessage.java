/*
 * An immutable pair of speaker role and message text for one chat history entry.
 */
package app.assist;

/** 一条对话记录：谁说的、说了什么。 */
public final class ChatMessage {
    public final Role role;
    public final String text;

    public ChatMessage(Role role, String text) {
        this.role = role;
        this.text = text;
    }
}
