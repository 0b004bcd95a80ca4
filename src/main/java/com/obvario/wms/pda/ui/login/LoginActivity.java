/*
 * Login screen. createBinding requires nine views under a ScrollView root and, if one is missing,
 * throws with the name of the first one absent. setupContent shows the last account, prefills the
 * saved organisation code, and wires the login button and settings link to LoginClickListener with
 * codes 0 and 1, and the password field's editor action to EditorActionListener. attemptLogin
 * reads the three fields and stops at the first empty one, setting an error and moving focus
 * there. Otherwise it clears all three errors and passes the values to LoginBlock through
 * runWithLoading. onResume shows the last account again.
 */
package com.obvario.wms.pda.ui.login;

import callback.LoginFailedAction;

import common.Prefs;
import util.CoroutineUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ai.EditorActionListener;
import app.inventory.BaseActivity;

import binding.LoginBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import auth.LoginBlock;
import auth.LoginClickListener;

import androidx.viewbinding.ViewBinding;

import kotlin.text.StringsKt;

public final class LoginActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131427359, null, false);
        // 逐个查找布局中的必需视图，缺失即报错
        int id = 2131230828;
        MaterialButton loginButton = (MaterialButton) CoroutineUtils.findChildViewById(view, 2131230828);
        if (loginButton != null) {
            id = 2131230936;
            TextInputEditText orgCodeInput = (TextInputEditText) CoroutineUtils.findChildViewById(view, 2131230936);
            if (orgCodeInput != null) {
                id = 2131230937;
                TextInputEditText passwordInput = (TextInputEditText) CoroutineUtils.findChildViewById(view, 2131230937);
                if (passwordInput != null) {
                    id = 2131230945;
                    TextInputEditText usernameInput = (TextInputEditText) CoroutineUtils.findChildViewById(view, 2131230945);
                    if (usernameInput != null) {
                        id = 2131231248;
                        TextInputLayout orgCodeLayout = (TextInputLayout) CoroutineUtils.findChildViewById(view, 2131231248);
                        if (orgCodeLayout != null) {
                            id = 2131231249;
                            TextInputLayout passwordLayout = (TextInputLayout) CoroutineUtils.findChildViewById(view, 2131231249);
                            if (passwordLayout != null) {
                                id = 2131231256;
                                TextInputLayout usernameLayout = (TextInputLayout) CoroutineUtils.findChildViewById(view, 2131231256);
                                if (usernameLayout != null) {
                                    id = 2131231329;
                                    TextView settingsLink = (TextView) CoroutineUtils.findChildViewById(view, 2131231329);
                                    if (settingsLink != null) {
                                        id = 2131231330;
                                        TextView accountView = (TextView) CoroutineUtils.findChildViewById(view, 2131231330);
                                        if (accountView != null) {
                                            return new LoginBinding((ScrollView) view, loginButton, orgCodeInput,
                                                    passwordInput, usernameInput, orgCodeLayout, passwordLayout,
                                                    usernameLayout, settingsLink, accountView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each nested check sets id before its lookup, so when a view is missing the exception
        // names exactly that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean isAiBallEnabled() {
        // Returning false switches this screen off from the base class's AI ball setting.
        return false;
    }

    @Override
    public final void setupContent(Bundle savedInstanceState) {
        ((LoginBinding) getBinding()).accountView.setText(getConfig().getLastAccount());
        SharedPreferences sp = Prefs.sp;
        // When nothing is saved under KEY_ORG_CODE, the empty default leaves the field blank
        // instead of null.
        String lastOrg = sp.getString("KEY_ORG_CODE", "");
        ((LoginBinding) getBinding()).orgCodeInput.setText(lastOrg);

        ((LoginBinding) getBinding()).loginButton.setOnClickListener(new LoginClickListener(this, 0));
        ((LoginBinding) getBinding()).settingsLink.setOnClickListener(new LoginClickListener(this, 1));

        ((LoginBinding) getBinding()).passwordInput.setOnEditorActionListener(new EditorActionListener(1, this));
    }

    public final void attemptLogin() {
        Editable orgEditable = ((LoginBinding) getBinding()).orgCodeInput.getText();
        // The organisation code and the username are trimmed, so input of only spaces counts as
        // empty. A null Editable also becomes an empty string, so the length checks below never
        // see null.
        String orgCode = orgEditable != null ? StringsKt.trim(orgEditable.toString()).toString() : null;
        if (orgCode == null) orgCode = "";

        Editable userEditable = ((LoginBinding) getBinding()).usernameInput.getText();
        String username = userEditable != null ? StringsKt.trim(userEditable.toString()).toString() : null;
        if (username == null) username = "";

        Editable pwdEditable = ((LoginBinding) getBinding()).passwordInput.getText();
        // The password is not trimmed, so it is sent exactly as typed, and a password made only of
        // spaces passes the empty check.
        String password = pwdEditable != null ? pwdEditable.toString() : null;
        if (password == null) password = "";

        // Checks run in field order and return on the first failure, so only one field gets an
        // error and focus. For example, if the organisation code and the password are both empty,
        // only the organisation code is flagged. Errors set on other fields earlier stay visible
        // on this path.
        if (orgCode.length() == 0) {
            ((LoginBinding) getBinding()).orgCodeLayout.setError("请填写组织编码或组织名称");
            ((LoginBinding) getBinding()).orgCodeInput.requestFocus();
            return;
        }

        if (username.length() == 0) {
            ((LoginBinding) getBinding()).usernameLayout.setError("请填写用户名");
            ((LoginBinding) getBinding()).usernameInput.requestFocus();
            return;
        }

        if (password.length() == 0) {
            ((LoginBinding) getBinding()).passwordLayout.setError("请填写密码");
            ((LoginBinding) getBinding()).passwordInput.requestFocus();
            return;
        }

        ((LoginBinding) getBinding()).orgCodeLayout.setError(null);
        ((LoginBinding) getBinding()).usernameLayout.setError(null);
        ((LoginBinding) getBinding()).passwordLayout.setError(null);

        // Errors are cleared only once all three fields are filled. runWithLoading receives a
        // flag, the loading text, the LoginFailedAction and a LoginBlock that carries the trimmed
        // organisation code and username and the raw password.
        runWithLoading(true, "正在登录…", new LoginFailedAction(5, this), new LoginBlock(orgCode, this, username, password, null));
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((LoginBinding) getBinding()).accountView.setText(getConfig().getLastAccount());
    }
}
