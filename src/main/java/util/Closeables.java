/*
 * Keeps the assistant's chat log in shared preferences under one key per signed-in user:
 * conversationKey builds the key from the session profile, and record reads the stored JSON,
 * appends one message and writes it back. It also carries an equality list-query string builder
 * and float rounding.
 */
package util;

import com.obvario.wms.pda.WmsApp;
import com.obvario.wms.pda.data.model.UserProfile;

import java.util.List;

import app.assist.ChatHistory;
import app.assist.ChatMessage;
import app.assist.Role;
import common.Prefs;

/** AI 助手对话记录：按登录用户分开保存在偏好里。 */
public final class Closeables {
    private Closeables() {
    }

    /** 列表查询条件串：field 等于 value。 */
    public static String query(String field, String value) {
        return app.query.QueryConditionsKt.encodeConditions(new app.request.QueryCondition(field, "EQ", value));
    }

    public static int roundToInt(float value) {
        // Kotlin rounding sends ties upward, so 2.5 gives 3 and -2.5 gives -2.
        return kotlin.math.MathKt.roundToInt(value);
    }

    /** 当前用户的对话记录键 */
    public static String conversationKey() {
        UserProfile profile = WmsApp.instance.session.profile;
        // With org code 01 and username u7 the key is ai_chat_01_u7; without a profile only the
        // prefix is used.
        String user = profile != null ? profile.getOrgCode() + "_" + profile.getUsername() : "";
        return "ai_chat_" + user;
    }

    /** 追加一条对话并保存 */
    public static void record(Role role, String text) {
        if (role == null || text == null) return;
        String key = conversationKey();
        List<ChatMessage> history = ChatHistory.parseHistory(Prefs.sp.getString(key, null));
        history = ChatHistory.append(history, role, text);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        Prefs.sp.edit().putString(key, ChatHistory.GSON.toJson(history)).apply();
    }
}
