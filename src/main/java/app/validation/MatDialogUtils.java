/*
 * Shows the modal dialogs that connect the app to visual tracking when it is opened through a
 * scheme, and reports device validation to a server. Dialogs are shown only through showDialog,
 * which first dismisses the one stored in the static dialog field, so one dialog from this class
 * is on screen at a time. When the user continues, showConnectDialog saves the report id, scheme
 * and status, starts the floating-window service and a ReportTask, and registers a lifecycle
 * listener. That listener adds the overlay view while the app is in the foreground and removes it
 * in the background. Every dialog button, and validateDevice, ends in relaunchApp, and most
 * failures are logged rather than thrown.
 */
package app.validation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import bridge.AppInfoProvider;
import bridge.BridgeLoader;
import bridge.ServerApi;

import overlay.AppLifecycle;
import c4.OverlayHolder;
import c4.SdkHolder;

import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;
import com.talvetra.autotracker.android.sdk.dialog.SchemeActivity;
import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService;

import log.Logger;

import json.JsonUtils;

import net.NetworkUtils;
import track.ResultCallback;

import report.EventReporter;
import report.ReportConfig;
import report.ReportTask;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import mat.storage.MatSpUtil;

import org.json.JSONObject;

public final class MatDialogUtils {
    /**
     * Last dialog passed to showDialog, kept so that the next call can dismiss it if it is still
     * showing.
     */
    public static Dialog dialog;
    // Attaches the floating overlay view on foreground and detaches it on background.
    public static AppLifecycle.LifecycleCallback listener = new AppLifecycle.LifecycleCallback() {
        @Override
        public final void onInit() {
        }

        @Override
        public final void onForeground() {
            // Does nothing until the overlay service, view and window manager all exist, because
            // there is nothing to attach before that.
            if (SdkHolder.Holder.instance.service == null || OverlayHolder.floatView == null || OverlayHolder.windowManager == null) {
                return;
            }
            // The added flag stops the same view from being added twice; WindowManager throws if a
            // view that is already attached is added again.
            if (!OverlayHolder.added) {
                OverlayHolder.windowManager.addView(OverlayHolder.floatView, OverlayHolder.layoutParams);
            }
            OverlayHolder.added = true;
        }

        @Override
        public final void onBackground() {
            if (SdkHolder.Holder.instance.service == null || OverlayHolder.floatView == null || OverlayHolder.windowManager == null) {
                return;
            }
            // Removes the view only if it is attached, because removing a detached view throws;
            // removeViewImmediate detaches it synchronously before returning.
            if (OverlayHolder.added) {
                OverlayHolder.windowManager.removeViewImmediate(OverlayHolder.floatView);
            }
            OverlayHolder.added = false;
        }
    };

    /**
     * If the previous dialog is still showing it is dismissed first, and a failure there is logged
     * without stopping the new one. A null argument makes show throw; that is caught and logged,
     * but the field is left null.
     */
    public static void showDialog(Dialog toBeShow) {
        try {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                    Logger.info("MAT.MATDialogUtils", "Dialog dismiss");
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            dialog = toBeShow;
            dialog.show();
        } catch (Exception e2) {
            Logger.logException(e2);
        }
    }

    /**
     * Button background that is light gray while focused and white otherwise. Shape 0 is a
     * rectangle, and -1 is opaque white as an ARGB int. The empty state set goes last because
     * StateListDrawable uses the first entry that matches, and an empty set matches every state.
     */
    public static StateListDrawable buildButtonBackground() {
        GradientDrawable focusedDrawable = new GradientDrawable();
        focusedDrawable.setShape(0);
        focusedDrawable.setColor(Color.parseColor("#dddddd"));
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(0);
        normalDrawable.setColor(-1);

        StateListDrawable toBeReturned = new StateListDrawable();
        toBeReturned.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        toBeReturned.addState(new int[0], normalDrawable);
        return toBeReturned;
    }

    /**
     * Sends a record with the report id, scheme and device id through the ServerApi bridge. The
     * response or error is only logged, and nothing is returned to the caller.
     */
    public static void reportValidation(String reportId, String scheme, String deviceId) {
        try {
            JSONObject json = new JSONObject();
            json.put("reportId", reportId);
            json.put("scheme", scheme);
            json.put("deviceId", deviceId);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long now = System.currentTimeMillis();
            // Expiry is 600,000 ms after creation, so a record created at 12:00:00 expires at
            // 12:10:00. Both times are formatted in the device's default time zone.
            long tenMinutes = 1000 * 60 * 10;
            json.put("expireTime", format.format(now + tenMinutes));
            json.put("createTime", format.format(now));
            Map data = JsonUtils.toMap(json);

            ServerApi serverApi = BridgeLoader.getBridge(ServerApi.class);
            ServerApi api = BridgeLoader.getBridge(ServerApi.class);
            // Uses the bridge's own registration URL when it returns a non-empty one, and
            // otherwise the fixed gateway URL.
            String url = (api != null && !TextUtils.isEmpty(api.validateRegistrationUrl())) ? api.validateRegistrationUrl() : "https://validation-gateway.example/javapoints/validation/register";

            final ResultCallback postListener = new ResultCallback() {
                @Override
                public final void onSuccess(String response) {
                    Logger.info("onSuccess", response);
                }

                @Override
                public final void onFail(String error) {
                    Logger.info("onFail", error);
                }
            };
            // Without a ServerApi bridge nothing is sent, and an IllegalStateException is logged
            // instead of thrown.
            if (serverApi != null) {
                serverApi.post(url, data, postListener);
            } else {
                Logger.logException(new IllegalStateException("请在MATConfigOptions中增加MATHttpRequest的实现配置"));
            }
        } catch (Exception e2) {
            Logger.logError("MATDialog", e2);
        }
    }

    /**
     * The notice cannot be dismissed by back or an outside tap, so its single button, which calls
     * relaunchApp, is the way out of it.
     */
    public static void showMessageDialog(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage(message).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface d2, int w) {
                relaunchApp(context);
            }
        });
        AlertDialog alertDialog = builder.create();
        showDialog(alertDialog);
        // Buttons are styled after showDialog because AlertDialog creates them only when it is
        // shown; before that getButton returns null, and the catch covers that case.
        try {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.WHITE);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Shows a notice instead of the prompt if network requests are turned off or visual tracking
     * is not enabled in the tracker API, checked in that order. Otherwise it asks the user to
     * continue or cancel, and both choices end in relaunchApp.
     */
    public static void showConnectDialog(final Activity activity, final String reportId, final String scheme) {
        try {
            if (!MomoAutoTrackerAPI.getInstanceOrNull().networkRequestEnabled) {
                showMessageDialog(activity, "已关闭网络请求（NetworkRequest），无法使用 App 可视化全埋点，请开启后再试！");
            } else if (!MomoAutoTrackerAPI.getInstanceOrNull().isVisualTrackingEnabled()) {
                showMessageDialog(activity, "SDK 没有被正确集成，请联系贵方技术人员开启可视化全埋点。");
            } else {
                boolean isWifiConnected = false;
                try {
                    // If the network type cannot be read, the error is ignored and the device is
                    // treated as not on WiFi. This only changes the message text.
                    isWifiConnected = "WIFI".equals(NetworkUtils.getNetworkType(activity));
                } catch (Exception e) {
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                if (isWifiConnected) {
                    builder.setMessage("正在连接 App 可视化全埋点...");
                } else {
                    builder.setMessage("正在连接 App 可视化全埋点，建议在 WiFi 环境下使用。");
                }
                builder.setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface d, int w) {
                        relaunchApp(activity);
                    }
                }).setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface d2, int w) {
                        // Saves the session before anything else starts: report id, scheme, and a
                        // status flag set to true, committed synchronously through the shared
                        // editor.
                        MatSpUtil.getInstance(activity).saveString("report_id", reportId);
                        MatSpUtil.getInstance(activity).saveString("scheme", scheme);
                        MatSpUtil.getInstance(activity);
                        MatSpUtil.editor.putBoolean("status", true);
                        MatSpUtil.editor.commit();
                        Context applicationContext = activity.getApplicationContext();
                        // The floating-window service is started from the application context
                        // rather than from the activity, which relaunchApp finishes shortly after.
                        applicationContext.startService(new Intent(applicationContext, FloatMonkService.class));
                        EventReporter reporter = EventReporter.getInstance();
                        try {
                            String pkg = activity.getApplicationContext().getPackageName();
                            // Without GET_META_DATA, metaData would be null.
                            BaseBundle metaData = activity.getApplicationContext().getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA).metaData;
                            // The resource package name comes from a manifest meta-data entry. If
                            // the app declares no meta-data, an empty Bundle is read, which yields
                            // null; a missing entry falls back to the activity's package name.
                            String resourcePackageName = (metaData == null ? new Bundle() : metaData).getString("com.sensorsdata.analytics.android.ResourcePackageName");
                            if (resourcePackageName == null) {
                                resourcePackageName = activity.getPackageName();
                            }
                            // Creates a default ReportConfig on first use, so the task always
                            // receives a config.
                            if (reporter.config == null) {
                                reporter.config = new ReportConfig();
                            }
                            // Replaces the static report task with a new one for this report id
                            // and scheme, then starts it.
                            EventReporter.reportTask = new ReportTask(activity, resourcePackageName, reportId, reporter.config, scheme);
                            EventReporter.reportTask.start();
                        } catch (Exception e2) {
                            Logger.logException(e2);
                        }

                        AppLifecycle lifecycle = AppLifecycle.Holder.instance;
                        AppLifecycle.LifecycleCallback callback = listener;
                        CopyOnWriteArrayList<AppLifecycle.LifecycleCallback> callbacks = lifecycle.callbacks;
                        // Registers the overlay listener at most once, since the listener is a
                        // single static instance. If the callbacks list is null, nothing is
                        // registered.
                        if (callbacks != null && !callbacks.contains(callback)) {
                            lifecycle.callbacks.add(callback);
                        }
                        relaunchApp(activity);
                    }
                });
                AlertDialog alertDialog = builder.create();
                showDialog(alertDialog);
                // Buttons get black and red text on white, and both then take the focus-aware
                // background from buildButtonBackground.
                try {
                    // The state-list backgrounds set below replace the plain white backgrounds set just before.
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(Color.WHITE);
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.WHITE);
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackground(buildButtonBackground());
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackground(buildButtonBackground());
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Acts only for a SchemeActivity: it starts the package's launch activity and then finishes
     * the scheme activity. For any other context it does nothing. Failures, for example a missing
     * launch intent, are logged.
     */
    public static void relaunchApp(Context context) {
        try {
            if (isSchemeActivity(context)) {
                Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                context.startActivity(launcher);
                ((SchemeActivity) context).finish();
                Logger.info("MAT.MATDialogUtils", "startLaunchActivity");
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The device id is Build.DEVICE trimmed, or UNKNOWN if that value is null or cannot be read.
     * An AppInfoProvider bridge, when present, overrides it with whatever it returns, including
     * null. The method then reports validation and relaunches, in that order.
     */
    public static void validateDevice(Activity activity, String reportId, String scheme) {
        try {
            String deviceId;
            try {
                String deviceName = Build.DEVICE;
                Logger.debug("DEVICE", Build.ID, null);
                Logger.debug("DEVICE", Build.FINGERPRINT, null);
                if (deviceName != null) {
                    deviceId = deviceName.trim();
                } else {
                    deviceId = "UNKNOWN";
                }
            } catch (Exception e) {
                Logger.logException(e);
                deviceId = "UNKNOWN";
            }

            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            if (provider != null) {
                deviceId = provider.getDeviceId();
            }

            Logger.debug("Validate", "device:" + deviceId, null);
            reportValidation(reportId, scheme, deviceId);
            relaunchApp(activity);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * True only for a SchemeActivity context; null gives false.
     */
    public static boolean isSchemeActivity(Context context) {
        if (context == null) {
            return false;
        }
        return context instanceof SchemeActivity;
    }
}
