/*
 * Builds the main screen. createBinding inflates the layout and gathers three action buttons,
 * eight module rows and two info lines into a MainBinding, and fails with the name of the first
 * view it cannot find. setupContent reads that binding through getBinding. It checks storage
 * access, fills in the user and server lines, and wires the three buttons to MainClickListener and
 * every module row through bindModule. It then starts an InitialSyncBlock coroutine on scope.
 * onResume rewrites the same two info lines and launches a SessionCheck, and onPermissionDenied
 * closes the screen after a toast.
 */
package com.obvario.wms.pda.ui.main;

import permission.PermissionsUtil;

import intrinsics.Intrinsics;

import coroutines.CoroutineLauncher;

import state.StateHolder;

import util.CoroutineUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ai.ActionClickListener;

import app.inventory.BaseActivity;
import app.inventory.SessionCheck;

import databinding.MainBinding;
import databinding.ModuleBinding;

import com.obvario.wms.pda.data.model.UserProfile;

import functions.ActionCallback;

import util.QuantityFormatter;
import helpers.ResourceUtils;

import home.InitialSyncBlock;
import home.MainClickListener;
import home.ModuleActionCallback;

import java.util.ArrayList;

import androidx.viewbinding.ViewBinding;

import collections.ArrayUtils;

import compat.PermissionCompat;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Starts targetClass as a new activity from activity. The getClass() call dereferences
     * activity, so a null argument fails with NullPointerException before any Intent is built.
     */
    public static void launchActivity(MainActivity activity, Class targetClass) {
        activity.getClass();
        activity.startActivity(new Intent(activity, targetClass));
    }

    /**
     * Each lookup is nested inside the previous one's null check, and viewId is set just before
     * each lookup. When a view is absent, control falls through to the throw with viewId naming
     * that first missing view, and later views are never searched. Module rows are wrapped with
     * ModuleBinding.bind as soon as each is found.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        View root = inflater.inflate(2131427360, null, false);
        int viewId = 2131230827;
        TextView firstAction = (TextView) CoroutineUtils.findChildView(root, 2131230827);
        if (firstAction != null) {
            viewId = 2131230829;
            TextView secondAction = (TextView) CoroutineUtils.findChildView(root, 2131230829);
            if (secondAction != null) {
                viewId = 2131230843;
                TextView thirdAction = (TextView) CoroutineUtils.findChildView(root, 2131230843);
                if (thirdAction != null) {
                    viewId = 2131231044;
                    View packView = CoroutineUtils.findChildView(root, 2131231044);
                    if (packView != null) {
                        ModuleBinding packModule = ModuleBinding.bind(packView);
                        viewId = 2131231045;
                        View pickView = CoroutineUtils.findChildView(root, 2131231045);
                        if (pickView != null) {
                            ModuleBinding pickModule = ModuleBinding.bind(pickView);
                            viewId = 2131231046;
                            View receiveView = CoroutineUtils.findChildView(root, 2131231046);
                            if (receiveView != null) {
                                ModuleBinding receiveModule = ModuleBinding.bind(receiveView);
                                viewId = 2131231047;
                                View shelveView = CoroutineUtils.findChildView(root, 2131231047);
                                if (shelveView != null) {
                                    ModuleBinding shelveModule = ModuleBinding.bind(shelveView);
                                    viewId = 2131231048;
                                    View shipView = CoroutineUtils.findChildView(root, 2131231048);
                                    if (shipView != null) {
                                        ModuleBinding shipModule = ModuleBinding.bind(shipView);
                                        viewId = 2131231049;
                                        View stocktakeView = CoroutineUtils.findChildView(root, 2131231049);
                                        if (stocktakeView != null) {
                                            ModuleBinding stocktakeModule = ModuleBinding.bind(stocktakeView);
                                            viewId = 2131231050;
                                            View transferView = CoroutineUtils.findChildView(root, 2131231050);
                                            if (transferView != null) {
                                                ModuleBinding transferModule = ModuleBinding.bind(transferView);
                                                viewId = 2131231051;
                                                View unshelveView = CoroutineUtils.findChildView(root, 2131231051);
                                                if (unshelveView != null) {
                                                    ModuleBinding unshelveModule = ModuleBinding.bind(unshelveView);
                                                    viewId = 2131231300;
                                                    TextView serverInfoView = (TextView) CoroutineUtils.findChildView(root, 2131231300);
                                                    if (serverInfoView != null) {
                                                        viewId = 2131231344;
                                                        TextView userInfoView = (TextView) CoroutineUtils.findChildView(root, 2131231344);
                                                        if (userInfoView != null) {
                                                            // Reached only when all thirteen children are
                                                            // present. The root is cast to LinearLayout, so the
                                                            // inflated layout's root must be one.
                                                            return new MainBinding((LinearLayout) root, firstAction, secondAction, thirdAction,
                                                                    packModule, pickModule, receiveModule, shelveModule, shipModule, stocktakeModule, transferModule, unshelveModule, serverInfoView,
                                                                    userInfoView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/name form for the message. It throws
        // Resources.NotFoundException if no resource has that id.
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupContent(Bundle bundle) {
        // permissionsUtil must be initialised before setupContent runs. Otherwise
        // throwUninitializedPropertyAccessException throws, and the throw null after it is never
        // reached.
        PermissionsUtil permissionsHelper = permissionsUtil;
        if (permissionsHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionsUtil");
            throw null;
        }
        String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        ArrayList ungranted = new ArrayList();
        int index = 0;
        Activity activity;
        // Collects the entries of storagePermissions that are not yet granted. With one entry the
        // body runs once at index 0 and the loop breaks at index 1. activity is read at the top of
        // every pass, so it is set even when the loop exits through the break.
        while (true) {
            activity = (Activity) permissionsHelper.activity;
            if (index >= 1) {
                break;
            }
            String permission = storagePermissions[index];
            // On API 30 and above, if the app is not an external storage manager, the
            // all-files-access settings page for this package is opened with request code 1. The
            // runtime check below still runs afterwards in the same pass.
            if (Build.VERSION.SDK_INT >= 30 && Intrinsics.areEqual(permission, "android.permission.WRITE_EXTERNAL_STORAGE")
                    && !Environment.isExternalStorageManager()) {
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 1);
            }
            // Any result other than 0, which is PERMISSION_GRANTED, counts the permission as
            // missing.
            if (PermissionCompat.checkSelfPermission(activity, permission) != 0) {
                ungranted.add(permission);
            }
            index++;
        }
        // All missing permissions are requested in one batch under request code 1, the same code
        // used for the settings page above.
        if (ungranted.size() > 0) {
            Log.i("PermissionsUtils", "unGrantedPermissions == " + ungranted);
            PermissionCompat.requestPermissions(activity, (String[]) ungranted.toArray(new String[0]), 1);
        } else if (Build.VERSION.SDK_INT >= 30 && !ArrayUtils.contains(storagePermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ArrayUtils.contains(storagePermissions, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // status becomes 1 whether or not a request or settings page was started.
        permissionsHelper.status = 1;
        MainBinding binding = (MainBinding) getBinding();
        String userName = BaseActivity.getSession().getUserName();
        StateHolder session = BaseActivity.getSession();
        UserProfile profile = (UserProfile) session.profile;
        String orgName;
        // The label uses the profile's organisation name, then its organisation code, then an
        // empty string. For example, user "u1" with a null name and code "W01" gives "u1 · W01",
        // and a null profile gives "u1 · ".
        if (profile == null || (orgName = profile.getOrgName()) == null) {
            UserProfile fallbackProfile = (UserProfile) session.profile;
            if (fallbackProfile != null) {
                orgName = fallbackProfile.getOrgCode();
            } else {
                orgName = null;
            }
            if (orgName == null) {
                orgName = "";
            }
        }
        String userLabel = userName + " · " + orgName;
        binding.userInfo.setText(userLabel);
        MainBinding binding1 = (MainBinding) getBinding();
        // The server line joins a fixed prefix, the configured base URL and a fixed version suffix
        // through QuantityFormatter.format.
        String serverLabel = QuantityFormatter.format("服务器：", BaseActivity.getConfig().getBaseUrl(), "　·　v1.0.0");
        binding1.serverInfo.setText(serverLabel);
        MainBinding binding3 = (MainBinding) getBinding();
        // Each of the three buttons gets its own MainClickListener built with this activity and a
        // distinct index of 0, 1 or 2.
        MainClickListener firstListener = new MainClickListener(this, 0);
        binding3.firstButton.setOnClickListener(firstListener);
        MainBinding binding4 = (MainBinding) getBinding();
        MainClickListener secondListener = new MainClickListener(this, 1);
        binding4.secondButton.setOnClickListener(secondListener);
        MainBinding binding5 = (MainBinding) getBinding();
        MainClickListener thirdListener = new MainClickListener(this, 2);
        binding5.thirdButton.setOnClickListener(thirdListener);
        // Every module row follows the same steps. Fetch it from the binding, load its title from
        // a string resource, then pass bindModule a one-character tag, a colour resource, a short
        // instruction and a ModuleActionCallback with a distinct index from 1 to 8. Rows given the
        // same colour resource get the same tag colour.
        ModuleBinding receiveModule = ((MainBinding) getBinding()).receive;
        Intrinsics.checkNotNullExpressionValue("modReceive", receiveModule);
        String receiveName = getString(2131755136);
        Intrinsics.checkNotNullExpressionValue("getString(...)", receiveName);
        bindModule(receiveModule, "收", 2131034815, receiveName, "扫描入库单号确认到货",
                new ModuleActionCallback(this, 1));
        ModuleBinding shelveModule = ((MainBinding) getBinding()).shelve;
        Intrinsics.checkNotNullExpressionValue("modShelve", shelveModule);
        String shelveName = getString(2131755138);
        Intrinsics.checkNotNullExpressionValue("getString(...)", shelveName);
        bindModule(shelveModule, "架", 2131034815, shelveName, "分配储位与数量后提交",
                new ModuleActionCallback(this, 2));
        ModuleBinding pickModule = ((MainBinding) getBinding()).pick;
        Intrinsics.checkNotNullExpressionValue("modPick", pickModule);
        String pickName = getString(2131755134);
        Intrinsics.checkNotNullExpressionValue("getString(...)", pickName);
        bindModule(pickModule, "拣", 2131034817, pickName, "扫单号后扫商品或唯一码",
                new ModuleActionCallback(this, 3));
        ModuleBinding unshelveModule = ((MainBinding) getBinding()).unshelve;
        Intrinsics.checkNotNullExpressionValue("modUnshelve", unshelveModule);
        String unshelveName = getString(2131755146);
        Intrinsics.checkNotNullExpressionValue("getString(...)", unshelveName);
        bindModule(unshelveModule, "下", 2131034817, unshelveName, "扫描出库单号并下架", new ModuleActionCallback(this, 4));
        ModuleBinding packModule = ((MainBinding) getBinding()).pack;
        Intrinsics.checkNotNullExpressionValue("modPack", packModule);
        String packName = getString(2131755132);
        Intrinsics.checkNotNullExpressionValue("getString(...)", packName);
        bindModule(packModule, "打", 2131034817, packName, "扫描出库单号并打包", new ModuleActionCallback(this, 5));
        ModuleBinding shipModule = ((MainBinding) getBinding()).ship;
        Intrinsics.checkNotNullExpressionValue("modShip", shipModule);
        String shipName = getString(2131755140);
        Intrinsics.checkNotNullExpressionValue("getString(...)", shipName);
        bindModule(shipModule, "发", 2131034817, shipName, "录入车牌号与备注", new ModuleActionCallback(this, 6));
        ModuleBinding stocktakeModule = ((MainBinding) getBinding()).stocktake;
        Intrinsics.checkNotNullExpressionValue("modStocktake", stocktakeModule);
        String stocktakeName = getString(2131755142);
        Intrinsics.checkNotNullExpressionValue("getString(...)", stocktakeName);
        bindModule(stocktakeModule, "盘", 2131034819, stocktakeName, "扫描盘点单逐条盘点", new ModuleActionCallback(this, 7));
        ModuleBinding transferModule = ((MainBinding) getBinding()).transfer;
        Intrinsics.checkNotNullExpressionValue("modTransfer", transferModule);
        String transferName = getString(2131755144);
        Intrinsics.checkNotNullExpressionValue("getString(...)", transferName);
        bindModule(transferModule, "移", 2131034815, transferName, "把货从 A 储位搬到 B 储位",
                new ModuleActionCallback(this, 8));
        // Launched last, after the info lines and all click handlers are set.
        InitialSyncBlock syncBlock = new InitialSyncBlock(this, null);
        CoroutineLauncher.launch(scope, null, syncBlock, 3);
    }

    /**
     * Fills one module row. The colour resource is resolved to an int and applied as a tint list
     * on the tag's background, and the callback is wrapped in an ActionClickListener that is set
     * on the row's action button. No other row is touched.
     */
    public final void bindModule(ModuleBinding module, String symbol, int colorRes, String title, String desc, ActionCallback callback) {
        int color = ResourceUtils.getColor(this, colorRes);
        TextView tag = module.tag;
        tag.setText(symbol);
        tag.setBackgroundTintList(ColorStateList.valueOf(color));
        module.label.setText(title);
        module.description.setText(desc);
        ActionClickListener listener = new ActionClickListener(callback, 3);
        module.actionButton.setOnClickListener(listener);
    }

    /**
     * Shows a toast asking for file access to be granted in app settings, then finishes the
     * activity, so this screen does not stay open without it.
     */
    @Override
    public final void onPermissionDenied() {
        CoroutineUtils.showToast(this,
                "文件读写权限获取失败，请到应用管理中设置文件权限后再使用", false);
        finish();
    }

    /**
     * Rebuilds the user and server lines on every resume with the same fallbacks as setupContent.
     * A session or base URL changed while another screen was in front therefore shows here.
     * Afterwards it launches a SessionCheck coroutine on scope.
     */
    @Override
    public final void onResume() {
        super.onResume();
        MainBinding binding = (MainBinding) getBinding();
        String userName = BaseActivity.getSession().getUserName();
        StateHolder session = BaseActivity.getSession();
        UserProfile profile = (UserProfile) session.profile;
        String orgName;
        if (profile == null || (orgName = profile.getOrgName()) == null) {
            UserProfile fallbackProfile = (UserProfile) session.profile;
            if (fallbackProfile != null) {
                orgName = fallbackProfile.getOrgCode();
            } else {
                orgName = null;
            }
            if (orgName == null) {
                orgName = "";
            }
        }
        String userLabel = userName + " · " + orgName;
        binding.userInfo.setText(userLabel);
        MainBinding binding1 = (MainBinding) getBinding();
        String serverLabel = QuantityFormatter.format("服务器：", BaseActivity.getConfig().getBaseUrl(), "　·　v1.0.0");
        binding1.serverInfo.setText(serverLabel);
        SessionCheck sessionCheck = new SessionCheck(this, null);
        CoroutineLauncher.launch(scope, null, sessionCheck, 3);
    }
}
