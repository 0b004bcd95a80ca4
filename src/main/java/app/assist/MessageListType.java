package app.assist;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Gson 反解 ChatMessage 列表用的 TypeToken。 */
public final class MessageListType extends TypeToken<List<? extends ChatMessage>> {
}
