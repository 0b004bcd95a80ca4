package state;

import com.obvario.wms.pda.data.model.UserProfile;

/** 会话中的用户资料（UserSession 继承它；Java 页面按此类型读取 profile）。 */
public class StateHolder {
    public UserProfile profile;
}
