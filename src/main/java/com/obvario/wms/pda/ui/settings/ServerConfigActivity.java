/*
 * Edits the server base URL and a scan action string, both held in the shared RequestConfig
 * preferences. createBinding builds a ServerConfigBinding from the layout. setupContent sets the
 * top bar, fills both inputs from the stored values and hooks three buttons to
 * ConfigClickListener. saveConfig validates, normalises and writes both values. When the saved URL
 * differs from the previous one, it also resets the API client and empties the location, product
 * and profile-loader state. refreshCurrentUrl shows the stored URL in the status line, both on
 * load and after each successful save.
 */
package com.obvario.wms.pda.ui.settings;

import intrinsics.Intrinsics;

import app.text.StringUtils;
import kotlin.text.StringsKt;

import state.StateHolder;
import topbar.TopBarBinding;

import app.request.ApiClient;
import app.request.RequestConfig;
import app.request.TopBarBackAction;

import util.CoroutineUtils;

import app.location.LocationCache;
import app.location.ProductLookup;

import app.session.UserProfileLoader;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.ServerConfigBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import urls.UrlNormalizer;

import app.inventory.BaseActivity;


import app.settings.ConfigClickListener;

import androidx.viewbinding.ViewBinding;

import java.util.Collections;

public final class ServerConfigActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    /**
     * Children are looked up in a fixed nested chain. viewId holds the id being sought, so the
     * exception names the first missing view. The two TextInputLayout lookups only require that
     * those views exist; they are not kept in the binding.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View root = inflater.inflate(2131427364, null, false);
        int viewId = 2131230838;
        MaterialButton firstButton = (MaterialButton) CoroutineUtils.findChildView(root, 2131230838);
        if (firstButton != null) {
            viewId = 2131230840;
            MaterialButton secondButton = (MaterialButton) CoroutineUtils.findChildView(root, 2131230840);
            if (secondButton != null) {
                viewId = 2131230846;
                MaterialButton thirdButton = (MaterialButton) CoroutineUtils.findChildView(root, 2131230846);
                if (thirdButton != null) {
                    viewId = 2131230933;
                    TextInputEditText urlInput = (TextInputEditText) CoroutineUtils.findChildView(root, 2131230933);
                    if (urlInput != null) {
                        viewId = 2131230943;
                        TextInputEditText actionInput = (TextInputEditText) CoroutineUtils.findChildView(root, 2131230943);
                        if (actionInput != null) {
                            viewId = 2131231247;
                            if ((TextInputLayout) CoroutineUtils.findChildView(root, 2131231247) != null) {
                                viewId = 2131231254;
                                if ((TextInputLayout) CoroutineUtils.findChildView(root, 2131231254) != null) {
                                    viewId = 2131231263;
                                    View topBarView = CoroutineUtils.findChildView(root, 2131231263);
                                    if (topBarView != null) {
                                        TopBarBinding topBar = TopBarBinding.bind(topBarView);
                                        viewId = 2131231282;
                                        TextView statusText = (TextView) CoroutineUtils.findChildView(root, 2131231282);
                                        if (statusText != null) {
                                            return new ServerConfigBinding((LinearLayout) root, firstButton, secondButton, thirdButton,
                                                    urlInput, actionInput, topBar, statusText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupContent(Bundle bundle) {
        TopBarBinding topBar = ((ServerConfigBinding) getBinding()).topBar;
        Intrinsics.checkNotNullExpressionValue("topBar", topBar);
        CoroutineUtils.setupTopBar(topBar, "服务器设置", null, null, new TopBarBackAction(9, this));
        ServerConfigBinding binding = (ServerConfigBinding) getBinding();
        String baseUrl = BaseActivity.getConfig().getBaseUrl();
        binding.urlInput.setText(baseUrl);
        ServerConfigBinding binding1 = (ServerConfigBinding) getBinding();
        // A missing or null scan action shows as an empty field.
        String scanAction = BaseActivity.getConfig().prefs.getString("scan_action", "");
        String scanActionText = scanAction != null ? scanAction : "";
        binding1.actionInput.setText(scanActionText);
        refreshCurrentUrl();
        ServerConfigBinding binding2 = (ServerConfigBinding) getBinding();
        ConfigClickListener firstListener = new ConfigClickListener(this, 0);
        binding2.firstButton.setOnClickListener(firstListener);
        ServerConfigBinding binding3 = (ServerConfigBinding) getBinding();
        ConfigClickListener secondListener = new ConfigClickListener(this, 1);
        binding3.secondButton.setOnClickListener(secondListener);
        ServerConfigBinding binding4 = (ServerConfigBinding) getBinding();
        ConfigClickListener thirdListener = new ConfigClickListener(this, 2);
        binding4.thirdButton.setOnClickListener(thirdListener);
    }

    /**
     * Returns false without storing anything if the trimmed URL is blank. Otherwise it stores both
     * values and returns true. showToast controls only the confirmation toast; the blank-URL toast
     * always shows.
     */
    public final boolean saveConfig(boolean showToast) {
        Editable urlText = ((ServerConfigBinding) getBinding()).urlInput.getText();
        String actionText = null;
        String urlRaw;
        if (urlText != null) {
            urlRaw = urlText.toString();
        } else {
            urlRaw = null;
        }
        String empty = "";
        // A null Editable is treated as an empty string, so a missing text and whitespace-only
        // text both fail the blank check.
        String trimmed = StringsKt.trim(urlRaw == null ? "" : urlRaw).toString();
        if (StringUtils.isBlank(trimmed)) {
            CoroutineUtils.showToast(this, "请填写服务器地址", false);
            return false;
        }
        String url = UrlNormalizer.normalize(trimmed);
        // Compared before the new value is written. Computed afterwards, it would equal the stored
        // URL, and the reset below would never run.
        boolean urlChanged = !Intrinsics.areEqual(url, BaseActivity.getConfig().getBaseUrl());
        RequestConfig config = BaseActivity.getConfig();
        Intrinsics.checkNotNullParameter("value", url);
        config.prefs.edit().putString("base_url", UrlNormalizer.normalize(url)).apply();
        RequestConfig config2 = BaseActivity.getConfig();
        Editable actionInputText = ((ServerConfigBinding) getBinding()).actionInput.getText();
        if (actionInputText != null) {
            actionText = actionInputText.toString();
        }
        String scanAction = actionText != null ? actionText : empty;
        // The scan action is trimmed before it is saved, and an empty input stores an empty
        // string. Unlike the URL, it is saved without any check.
        config2.prefs.edit().putString("scan_action", StringsKt.trim(scanAction).toString()).apply();
        if (urlChanged) {
            // Server changed: drop the client and cached data of the old server
            ApiClient.INSTANCE.reset();
            LocationCache locationCache = LocationCache.INSTANCE;
            LocationCache.cachedLocations = Collections.emptyList();
            LocationCache.idIndex = Collections.emptyMap();
            LocationCache.codeIndex = Collections.emptyMap();
            ProductLookup.cache.clear();
            UserProfileLoader profileLoader = UserProfileLoader.INSTANCE;
            UserProfileLoader.lastSuccessTime = 0L;
            UserProfileLoader.lastAttemptTime = 0L;
        }
        ((ServerConfigBinding) getBinding()).urlInput.setText(url);
        // The input is rewritten with the normalised URL and the status line is reread from
        // config, so both show what was actually stored.
        refreshCurrentUrl();
        if (showToast) {
            CoroutineUtils.showToast(this, "已保存：".concat(url), false);
        }
        return true;
    }

    /**
     * Reads the base URL from config rather than from the input, so the line keeps showing the
     * stored value while the input holds unsaved edits.
     */
    public final void refreshCurrentUrl() {
        ServerConfigBinding binding = (ServerConfigBinding) getBinding();
        String currentUrl = "当前生效：".concat(BaseActivity.getConfig().getBaseUrl());
        binding.statusText.setText(currentUrl);
    }
}
