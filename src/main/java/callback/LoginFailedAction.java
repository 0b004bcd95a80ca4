/*
 * Called with the ApiException from a failed login and shows its detail as a long toast. No other
 * state changes. It returns Unit.INSTANCE so it fits Kotlin's Function1 contract.
 */
package callback;

import app.request.ApiException;
import com.obvario.wms.pda.ui.login.LoginActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import util.CoroutineUtils;

/** kind 5: 登录失败，提示服务端给出的原因（如“用户名或密码错误”），停留在登录页。 */
public final class LoginFailedAction implements Function1<ApiException, Unit> {
    public final int kind;
    public final LoginActivity activity;

    public LoginFailedAction(int kind, LoginActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(ApiException e) {
        CoroutineUtils.showToast(activity, e.getDetail(), true);
        return Unit.INSTANCE;
    }
}
