/*
 * Loads chat messages from JSON and appends new ones, keeping only entries that pass its text
 * checks. append caps the list at the most recent MAX_HISTORY messages and drops the oldest.
 */
package app.assist;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ChatHistory {
    private static final int MAX_HISTORY = 40;
    public static final Gson GSON = new Gson();
    /** 同 GSON */
    public static final Gson gson = GSON;

    /**
     * Returns t1.o_2.a in three cases: a null string, a string that O1.q_2.w0 accepts, or a Gson
     * failure whose X0.b_2.g result is an s1.d_2.
     */
    public static List<ChatMessage> parseHistory(String json) {
        if (json == null || kotlin.text.StringsKt.isBlank(json)) {
            return (List) kotlin.collections.CollectionsKt.emptyList();
        }
        Type type = new MessageListType().getType();
        Object parsed;
        try {
            parsed = (List) GSON.fromJson(json, type);
        } catch (Throwable error) {
            parsed = kotlin.ResultKt.createFailure(error);
        }
        List<ChatMessage> messages = parsed instanceof kotlin.Result.Failure ? null : (List<ChatMessage>) parsed;
        if (messages == null) {
            return (List) kotlin.collections.CollectionsKt.emptyList();
        }
        List<ChatMessage> clean = new ArrayList<>();
        for (Object element : messages) {
            ChatMessage item = (ChatMessage) element;
            // Drops entries with a null role and entries whose text O1.q_2.w0 accepts.
            if (item.role != null && !kotlin.text.StringsKt.isBlank(item.text)) {
                clean.add(item);
            }
        }
        return clean;
    }

    /**
     * Returns the input list unchanged when the text is empty after O1.i.T0.
     */
    public static List<ChatMessage> append(List<ChatMessage> history, Role role, String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(role, "role");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        String clean = kotlin.text.StringsKt.trim(text).toString();
        if (clean.length() == 0) {
            return history;
        }
        List<ChatMessage> updated = kotlin.collections.CollectionsKt.plus(history, new ChatMessage(role, clean));
        // 只保留最近 MAX_HISTORY 条
        if (updated.size() > MAX_HISTORY) {
            int size = updated.size();
            if (MAX_HISTORY >= size) {
                updated = kotlin.collections.CollectionsKt.toList(updated);
            } else {
                List<ChatMessage> tail = new ArrayList<>(MAX_HISTORY);
                // For example, with 41 entries it copies indices 1 through 40 and drops only the
                // oldest.
                for (int i = size - MAX_HISTORY; i < size; i++) {
                    tail.add(updated.get(i));
                }
                updated = tail;
            }
        }
        return updated;
    }
}
