/*
 * Static helpers used by the tracker: a cached runtime-permission check, action-bar title lookup
 * for an activity, handling of report links delivered to the app, and copying of JSON properties
 * with dates rendered as text. Both the support-library and AndroidX classes are located by
 * reflection, support library first. The code therefore runs against whichever one is on the
 * classpath, or neither. handleReportScheme is called from the scheme activity and hands the
 * report_id of a report.com link to the validation dialogs.
 */
package com.talvetra.autotracker.android.sdk.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.validation.MatDialogUtils;

import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;
import com.talvetra.autotracker.android.sdk.NotInitialized;
import com.talvetra.autotracker.android.sdk.SdkSwitch;

import log.Logger;

import h4.DateFormatUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class MATUtils {

    private static final String ANDRIOD_ID_9774D56D682E549C = "9774d56d682e549c";

    private static final String ILLEGAL_DEVICE_ID = "0123456789abcdef";

    private static final List<String> ILLEGAL_DEVICE_IDS = new ArrayList<String>() {
        {
            add(ANDRIOD_ID_9774D56D682E549C);
            add(ILLEGAL_DEVICE_ID);
        }
    };
    /**
     * Holds permissions already found granted, or assumed granted when no ContextCompat class
     * exists; a hit skips the reflective check.
     */
    public static final HashSet grantedPermissions = new HashSet();

    private static final HashMap<String, String> sProviderName = new HashMap<>();
    private static final HashMap<String, String> PROVIDERS_MAP = new HashMap<String, String>() {
        {
            put("46000", "中国移动");
            put("46002", "中国移动");
            put("46007", "中国移动");
            put("46008", "中国移动");
            put("46001", "中国联通");
            put("46006", "中国联通");
            put("46009", "中国联通");
            put("46003", "中国电信");
            put("46005", "中国电信");
            put("46011", "中国电信");
            put("46004", "中国卫通");
            put("46020", "中国铁通");
        }
    };

    /**
     * Returns true on a cache hit, when neither ContextCompat class exists, or when the reflective
     * call fails. Returns false only when checkSelfPermission reports something other than
     * PERMISSION_GRANTED, after logging the manifest line to add. Denials are not cached, so they
     * are checked again on every call.
     */
    public static boolean checkPermission(Context context, String permission) {

        try {
            if (grantedPermissions.contains(permission)) {
                return true;
            }
        } catch (Exception e) {
            Logger.log("MAT.MATUtils", e.toString());
            return true;
        }

        Class contextCompat = null;
        try {
            contextCompat = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception ignored) {
            //ignored
        }

        try {
            if (contextCompat == null) {
                contextCompat = Class.forName("androidx.core.content.ContextCompat");
            }
        } catch (Exception ignored) {
            //ignored
        }

        if (contextCompat == null) {
            grantedPermissions.add(permission);
            return true;
        } else {
            int checkSelfPermission = -1;
            try {
                Method checkSelfPermissionMethod = contextCompat.getMethod("checkSelfPermission", Context.class, String.class);
                Object permissionItem = checkSelfPermissionMethod.invoke(null, context, permission);
                // A failure while unboxing the result lands in the catch and also returns true.
                checkSelfPermission = (Integer) permissionItem;
            } catch (Exception e) {
                Logger.log("MAT.MATUtils", e.toString());
                return true;
            }

            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                Logger.log("MAT.MATUtils", "You can fix this by adding the following to your AndroidManifest.xml file:\n"
                        + "<uses-permission android:name=\"" + permission + "\" />");
                return false;
            } else {
                grantedPermissions.add(permission);
                return true;
            }
        }
    }

    /**
     * Returns only an action-bar title: the framework ActionBar first, otherwise the support
     * action bar found by reflection when the activity is an AppCompatActivity. If a framework
     * ActionBar is present but its title is empty, the result is null and the support bar is not
     * tried. One activity class, matched by canonical name, is special-cased to return its window
     * title.
     */
    public static String getActivityTitle(Activity activity) {
        try {
            if ("com.tencent.connect.common.AssistActivity".equals(activity.getClass().getCanonicalName())) {
                if (!TextUtils.isEmpty(activity.getTitle())) {
                    return activity.getTitle().toString();
                } else {
                    return null;
                }
            }

            ActionBar actionBar = activity.getActionBar();
            if (null != actionBar) {
                if (!TextUtils.isEmpty(actionBar.getTitle())) {
                    return actionBar.getTitle().toString();
                } else {
                    return null;
                }
            } else {
                Class<?> appCompatActivityClass = null;

                try {
                    appCompatActivityClass = Class.forName("android.support.v7.app.AppCompatActivity");
                } catch (Exception ignored) {
                    //ignored
                }

                try {
                    if (appCompatActivityClass == null) {
                        appCompatActivityClass = Class.forName("androidx.appcompat.app.AppCompatActivity");
                    }
                } catch (Exception e) {
                    //ignored
                }

                try {
                    if (null != appCompatActivityClass && appCompatActivityClass.isInstance(activity)) {
                        // getSupportActionBar and getTitle are looked up by name on the runtime
                        // classes, since the support types are not referenced at compile time.
                        Method getSupportActionBar = activity.getClass().getMethod("getSupportActionBar");
                        Object supportActionBar = getSupportActionBar.invoke(activity);
                        if (supportActionBar != null) {
                            Method getTitle = supportActionBar.getClass().getMethod("getTitle");
                            CharSequence charSequence = (CharSequence) getTitle.invoke(supportActionBar);
                            if (charSequence != null) {
                                return charSequence.toString();
                            }
                        }
                    }
                } catch (Exception ignored) {
                    //ignored
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    public static void handleReportScheme(Activity activity, Intent intent) {
        if (SdkSwitch.isDisabled()) {
            Logger.log("SASchemeUtil", "SDK is disabled,scan code function has been turned off");
            return;
        }

        if (MomoAutoTrackerAPI.getInstance() instanceof NotInitialized) {
            Logger.log("SASchemeUtil", "SDK is not init");
            return;
        }

        try {
            Uri data = null;
            if (null != activity && null != intent) {
                data = intent.getData();
            }
            if (data == null) {
                return;
            }

            MomoAutoTrackerAPI.getInstance();
            String host = data.getHost();
            if ("report.com".equals(host)) {
                String reportId = data.getQueryParameter("report_id");
                String type = data.getQueryParameter("type");
                String scheme = data.getScheme();
                if (!TextUtils.isEmpty(reportId)) {
                    if (type != null && !type.isEmpty()) {
                        MatDialogUtils.validateDevice(activity, reportId, scheme);
                    } else {
                        MatDialogUtils.showConnectDialog(activity, reportId, scheme);
                    }
                } else {
                    MatDialogUtils.showMessageDialog(activity, "report_id为空");
                }
                // Clearing the data means a later pass over the same intent does nothing. Other
                // hosts keep their data.
                intent.setData(null);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    /**
     * Copies every key from src into dest, overwriting keys of the same name. Date values become
     * strings through DateFormatUtils, except under $time, which keeps the Date object. An
     * exception stops the copy partway, leaving the keys already copied in dest.
     */
    public static void copyWithFormattedDates(JSONObject src, JSONObject dest) {
        try {
            Iterator<String> sourceIter = src.keys();
            while (sourceIter.hasNext()) {
                String key = sourceIter.next();
                Object value = src.get(key);
                if (value instanceof Date && !"$time".equals(key)) {
                    dest.put(key, DateFormatUtils.format((Date) value, Locale.CHINA));
                } else {
                    dest.put(key, value);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Returns null for a null object, and also for anonymous or local classes, which have no
     * canonical name.
     */
    public static String getCanonicalClassName(Object object) {
        if (object == null) {
            return null;
        }
        return object.getClass().getCanonicalName();
    }

}
