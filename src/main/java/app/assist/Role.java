/*
 * Speaker stored in each ChatMessage, either the user or the bot.
 */
package app.assist;

public enum Role {
    USER,
    BOT
}
