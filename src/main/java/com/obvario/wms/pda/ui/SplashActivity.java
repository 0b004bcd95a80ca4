/*
 * Startup screen that decides where the user goes. It inflates a layout that must hold a progress
 * bar and a status text, then reads the session token. With no usable token it shows a login
 * prompt and switches to the login screen. Otherwise it shows a checking message and launches a
 * LoginCheckTask coroutine on the activity scope. startActivityAndFinish opens the target and
 * finishes this activity, so Back does not return to the splash.
 */
package com.obvario.wms.pda.ui;

import kotlin.text.StringsKt;

import coroutines.CoroutineLauncher;

import util.CoroutineUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.inventory.BaseActivity;

import app.startup.LoginCheckTask;

import binding.SplashBinding;

import com.obvario.wms.pda.ui.login.LoginActivity;

import androidx.viewbinding.ViewBinding;

public final class SplashActivity extends BaseActivity {

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View view = inflater.inflate(2131427367, null, false);
        // 逐个查找布局中的必需视图，缺失即报错
        int id = 2131231137;
        // The progress bar is only checked for presence; it is not kept in the binding.
        if ((ProgressBar) CoroutineUtils.findChildViewById(view, 2131231137) != null) {
            id = 2131231335;
            TextView statusText = (TextView) CoroutineUtils.findChildViewById(view, 2131231335);
            if (statusText != null) {
                return new SplashBinding((LinearLayout) view, statusText);
            }
        }
        // id always holds the view looked up last, so the message names the first required view
        // that was missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupContent(Bundle savedInstanceState) {
        String token = (String) getSession().token;
        // A null token and a whitespace-only token both count as logged out.
        if (token == null || StringsKt.isBlank(token)) {
            ((SplashBinding) getBinding()).statusText.setText("请先登录");
            startActivityAndFinish(LoginActivity.class);
            return;
        }
        ((SplashBinding) getBinding()).statusText.setText("正在校验登录状态…");
        // 在协程中校验登录状态
        CoroutineLauncher.launch(
            scope, null,
            new LoginCheckTask(this, null), 3
        );
    }

    public final void startActivityAndFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }
}
