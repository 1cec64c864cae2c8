/*
 * Assembles TrackEvent records for tracking logs. Each create method fills the same common fields
 * from the getters below (session, user, timestamp, location, channel, app and device data) and
 * they differ mainly in what goes into eid, pid, action and mec; any exception is logged and the
 * method returns null. Most getters ask the AppInfoProvider found through BridgeLoader and turn a
 * missing provider or empty value into an empty string. getElementPath stores the last page id and
 * element path in static fields, which getPreviousElementKey reads to fill mec for view and enum
 * events.
 */
package bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.tracker.SessionState;

import cache.ViewNodeCache;

import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;
import com.talvetra.autotracker.android.sdk.util.AopUtil;
import com.talvetra.autotracker.android.sdk.visual.model.ViewNode;

import model.TrackEvent;

import track.ViewNodeUtil;

import log.Logger;

import java.util.Objects;

import org.json.JSONObject;

public final class EventBuilder {

    /**
     * Set by getElementPath to the resolved view node's page id, and cleared to "" when the view
     * has its own identifier; read by getPreviousElementKey and shared by every caller.
     */
    public static String lastPageId = null;//上个pageId
    /**
     * Set alongside lastPageId; getPreviousElementKey only checks that it is non-empty and never
     * returns its value.
     */
    public static String lastElementPath = null;//上个路径

    /**
     * 根据参数创建埋点日志
     *
     * @param view        触发事件的View
     * @param cate        分类
     * @param act         事件维度
     * @param eventStatus 事件状态
     * @return 埋点日志
     */
    public static TrackEvent createViewEvent(View view, String cate, String act, Enum eventStatus) {
        // A null view gives null before any lookup; otherwise the view only supplies the Context
        // for the version name. A null eventStatus throws inside the try, so the caller also gets
        // null. mec is left untouched when there is no previous element key.
        try {
            if (view== null ) {
                return null;
            }
            TrackEvent event = new TrackEvent();
            // Built from its own getTimestamp call, so it can differ from ts below.
            event.session = getSessionId();
            event.uid = getUserId();
            event.eid = act;
            event.pid = cate;
            event.action = eventStatus.toString();
            event.ts = getTimestamp();
            event.path = "";
            event.lon = getLng();
            event.lat = getLat();
            event.ip = getIp();
            event.ch = getChannel();
            event.vn = getAppVersionName(view.getContext());
            event.vc = getAppBuildVersion();
            event.sdk = getSdkVersion();
            event.os = "android";
            event.sysv = getPlatformVersion();
            event.mf = getDeviceBrand();
            event.md = getDeviceModel();
            event.did = getDeviceId();
            event.oid = getGuestId();
            String pk = getPreviousElementKey();
            if (!TextUtils.isEmpty(pk)) {
                event.mec = pk;
            }
            event.abt = getAbTestId();
            event.ext = "";
            return event;
        } catch (Exception e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * Like createEnumEvent, except mec carries the caller's extra JSON instead of the previous
     * element key. A null exts or eventStatus throws and gives null; an empty JSONObject still
     * serializes to "{}", so mec is set.
     */
    public static TrackEvent createContextEvent(Context context, String cate, String act, Enum eventStatus, JSONObject exts) {
        try {
            TrackEvent event = new TrackEvent();
            event.session = getSessionId();
            event.uid = getUserId();
            event.eid = act;
            event.pid = cate;
            event.action = eventStatus.toString();
            event.ts = getTimestamp();
            event.path = "";
            event.lon = getLng();
            event.lat = getLat();
            event.ip = getIp();
            event.ch = getChannel();
            event.vn = getAppVersionName(context);
            event.vc = getAppBuildVersion();
            event.sdk = getSdkVersion();
            event.os = "android";
            event.sysv = getPlatformVersion();
            event.mf = getDeviceBrand();
            event.md = getDeviceModel();
            event.did = getDeviceId();
            event.oid = getGuestId();
            String extsString = exts.toString();
            if (!TextUtils.isEmpty(extsString)) {
                event.mec = extsString;
            }
            event.abt = getAbTestId();
            event.ext = "";
            return event;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    //根据参数创建mc埋点日志
    public static TrackEvent createMcEvent(Context context, String pageid, JSONObject mcJsonObj ) {
        // eid holds the page id, pid is empty and action is always "MC"; mec is the whole
        // serialized mcJsonObj with no emptiness check, so a null mcJsonObj makes the method
        // return null.
        try {
            TrackEvent event = new TrackEvent();
            event.session = getSessionId();
            event.uid = getUserId();
            event.eid = pageid;
            event.pid = "";
            event.action = "MC";
            event.ts = getTimestamp();
            event.path = "";
            event.lon = getLng();
            event.lat = getLat();
            event.ip = getIp();
            event.ch = getChannel();
            event.vn = getAppVersionName(context);
            event.vc = getAppBuildVersion();
            event.sdk = getSdkVersion();
            event.os = "android";
            event.sysv = getPlatformVersion();
            event.mf = getDeviceBrand();
            event.md = getDeviceModel();
            event.did = getDeviceId();
            event.oid = getGuestId();
            event.mec = mcJsonObj.toString();
            event.abt = getAbTestId();
            event.ext = "";
            return event;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Same as createMcEvent except that the caller's eid argument goes into action, while the eid
     * field still holds pageid.
     */
    public static TrackEvent createCustomEvent(Context context, String pageid, String eid,JSONObject mcJsonObj ) {
        try {
            TrackEvent event = new TrackEvent();
            event.session = getSessionId();
            event.uid = getUserId();
            event.eid = pageid;
            event.pid = "";
            event.action = eid;
            event.ts = getTimestamp();
            event.path = "";
            event.lon = getLng();
            event.lat = getLat();
            event.ip = getIp();
            event.ch = getChannel();
            event.vn = getAppVersionName(context);
            event.vc = getAppBuildVersion();
            event.sdk = getSdkVersion();
            event.os = "android";
            event.sysv = getPlatformVersion();
            event.mf = getDeviceBrand();
            event.md = getDeviceModel();
            event.did = getDeviceId();
            event.oid = getGuestId();
            event.mec = mcJsonObj.toString();
            event.abt = getAbTestId();
            event.ext = "";
            return event;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }
    /*
     * 根据参数创建埋点日志
     *
     * @param context   要获取的参数
     * @param cate      分类
     * @param act       事件维度
     * @param eventStatus 事件状态
     * @return 埋点日志
     */
    public static TrackEvent createEnumEvent(Context context, String cate, String act, Enum eventStatus) {
        // Same fields as createViewEvent but the Context is taken directly with no null check; a
        // null context throws out of getAppVersionName, which catches only NameNotFoundException,
        // and this method returns null.
        try {
            TrackEvent event = new TrackEvent();
            event.session = getSessionId();
            event.uid = getUserId();
            event.eid = act;
            event.pid = cate;
            event.action = eventStatus.toString();
            event.ts = getTimestamp();
            event.path = "";
            event.lon = getLng();
            event.lat = getLat();
            event.ip = getIp();
            event.ch = getChannel();
            event.vn = getAppVersionName(context);
            event.vc = getAppBuildVersion();
            event.sdk = getSdkVersion();
            event.os = "android";
            event.sysv = getPlatformVersion();
            event.mf = getDeviceBrand();
            event.md = getDeviceModel();
            event.did = getDeviceId();
            event.oid = getGuestId();
            String pk = getPreviousElementKey();
            if (!TextUtils.isEmpty(pk)) {
                event.mec = pk;
            }
            event.abt = getAbTestId();
            event.ext = "";
            return event;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Page view event: eid and pid both hold pageId, action is "PV", and mec is the serialized
     * page JSON, so pageExtJson must not be null.
     */
    public static TrackEvent createPageViewEvent(Context context, String pageId, JSONObject pageExtJson ) {
        try {
            TrackEvent event = new TrackEvent();
            event.session = getSessionId();
            event.uid = getUserId();
            event.eid = pageId;
            event.pid = pageId;
            event.action = "PV";
            event.ts = getTimestamp();
            event.path = "";
            event.lon = getLng();
            event.lat = getLat();
            event.ip = getIp();
            event.ch = getChannel();
            event.vn = getAppVersionName(context);
            event.vc = getAppBuildVersion();
            event.sdk = getSdkVersion();
            event.os = "android";
            event.sysv = getPlatformVersion();
            event.mf = getDeviceBrand();
            event.md = getDeviceModel();
            event.did = getDeviceId();
            event.oid = getGuestId();
            event.mec = pageExtJson.toString();
            event.abt = getAbTestId();
            event.ext = "";
            return event;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }


    /**
     * 获取abTestId
     */
    public static String getAbTestId() {
        // Pattern shared by most getters below: no provider, a null or empty value, or any
        // exception all give "".
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            String value = provider == null ? "" : provider.getAbTestId();
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    public static String getAppBuildVersion() {
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            String value = provider == null ? "" : provider.getAppBuildVersion();
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }
    /**
     * The value is SessionState's token: null becomes "unknown", while an exception gives ""
     * instead.
     */
    public static String getChannel() {
        try {
            String value = SessionState.getInstance().token;
            return value == null ? "unknown" : value;
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }
    /**
     * The provider's app version only gates the result: when it is non-empty, this package's
     * PackageManager versionName is returned, otherwise "". Only NameNotFoundException is caught
     * here, so a null context propagates to the calling create method; a failed lookup leaves
     * versionName as "".
     */
    public static String getAppVersionName(Context context) {
        String appVersion = "";
        String versionName = "";
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            appVersion = provider == null ? "" : provider.getAppVersion();
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
        }
        return TextUtils.isEmpty(appVersion) ? "" : versionName;
    }

    /**
     * Epoch milliseconds as a decimal string; it is also the first part of the session id.
     */
    public static String getTimestamp() {
        try {
            Long ts = System.currentTimeMillis();
            return String.valueOf(ts);
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * Build.BRAND is trimmed and upper-cased, so " brandx " becomes "BRANDX", or "UNKNOWN" when
     * null. The provider's brand only gates the result: an empty or absent provider value gives ""
     * instead of the Build value.
     */
    public static String getDeviceBrand() {
        String deviceBrand;
        try {
            deviceBrand = android.os.Build.BRAND;
            if (deviceBrand != null) {
                deviceBrand = deviceBrand.trim().toUpperCase();
            } else {
                deviceBrand = "UNKNOWN";
            }
        } catch (Exception e) {
            Logger.error(e);
            deviceBrand = "UNKNOWN";
        }
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            String value = provider == null ? "" : provider.getDeviceBrand();
            return TextUtils.isEmpty(value) ? "" : deviceBrand;
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * Unlike most getters, the provider's value is returned as is, so a null device id stays null.
     */
    public static String getDeviceId() {
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            return provider == null ? "" : provider.getDeviceId();
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        // Build.MODEL is trimmed, or "UNKNOWN" when empty; as with the brand, it is returned only
        // when the provider reports a non-empty model, otherwise "".
        try {
            String deviceModel = Build.MODEL;
            if (TextUtils.isEmpty(deviceModel)) {
                deviceModel = "UNKNOWN";
            } else {
                deviceModel = deviceModel.trim();
            }

            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            String value = provider == null ? "" : provider.getDeviceModel();
            return TextUtils.isEmpty(value) ? "" : deviceModel;
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * Two routes. A view with an identifier from AopUtil gives "<activity canonical name>-<id>",
     * e.g. "a.Main" and "btn" give "a.Main-btn", and clears both last fields. Otherwise the
     * ViewNode is looked up in ViewNodeCache by view.hashCode(), built with ViewNodeUtil on a
     * miss, and its page id is returned after page id and path are recorded. When no node is found
     * the result is "" and the last fields keep their old values.
     */
    public static String getElementPath(View view) {
        String viewId;
        if (view == null) {
            return "";
        }
        try {
            viewId = AopUtil.getViewIdentifier(view);
            if (!TextUtils.isEmpty(viewId)) {
                // Cleared so the next getPreviousElementKey call returns "".
                lastElementPath = lastPageId = "";
                return getActivityName(view) + "-" + viewId;
            }

            ViewNode viewNode = null;
            ViewNodeCache cache = ViewNodeCache.getInstance();
            // A missing cache throws here and the outer catch returns "".
            Objects.requireNonNull(cache);

            try {
                viewNode = cache.nodes.get(view.hashCode());
                if (viewNode == null){
                    viewNode = ViewNodeUtil.getViewNode(view);
                    if (viewNode != null) {
                        // Only found nodes are cached, so a view that failed to resolve is tried
                        // again next time.
                        cache.nodes.put(view.hashCode(), viewNode);
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            if (viewNode == null) {
                return "";
            }
            String pageId = viewNode.getPageId();
            String path = viewNode.getPath();
            lastPageId = pageId;
            lastElementPath = path;
            return viewNode.getPageId();
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * Timestamp and user id joined by a dash: ts 123 and user u1 give "123-u1"; without a user id
     * it is "123-".
     */
    public static String getSessionId() {
        try {
            return getTimestamp() + "-" + getUserId();
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    public static String getGuestId() {
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            String value = provider == null ? "" : provider.getGuestId();
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * Returned unnormalized, like the device id, so null passes through.
     */
    public static String getIp() {
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            return provider == null ? "" : provider.getIp();
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * Needs both last fields set by getElementPath. For lastPageId "home-banner-3" the result is
     * "banner-3"; "home" has no dash and gives "".
     */
    public static String getPreviousElementKey() {
        try {
            if (TextUtils.isEmpty(lastPageId) || TextUtils.isEmpty(lastElementPath)) {
                return "";
            }
            String pageId = lastPageId;
            if (!pageId.contains("-")) {
                return "";
            }
            int pos = pageId.indexOf("-");
            // The key is the element part of the page id, after its first dash.
            return pageId.substring(pos + 1);
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    public static String getLat() {
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            String value = provider == null ? "" : provider.getLat();
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    public static String getLng() {
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            String value = provider == null ? "" : provider.getLng();
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * 获取当前Activity名字
     */
    public static String getActivityName(View view) {
        // Gives the canonical class name of the Activity AopUtil finds for the view, or "" when
        // none is found; getCanonicalName itself returns null for local or anonymous classes.
        try {
            if (view == null) {
                return "";
            }

            Activity activity = AopUtil.findActivity(view.getContext(), view);
            if (activity == null) {
                return "";
            }
            return activity.getClass().getCanonicalName();
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * 操作系统版本
     */
    public static String getPlatformVersion() {
        // Taken from the provider, not from Build, and normalized to "" like the other provider
        // values.
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            String value = provider == null ? "" : provider.getPlatformVersion();
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    public static String getSdkVersion() {
        try {
            // Returns "1.0" only when getInstanceOrNull() yields an object. A null result throws inside the try
            // and gives "".
            Objects.requireNonNull(MomoAutoTrackerAPI.getInstanceOrNull());
            return "1.0";
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    /**
     * Also feeds getSessionId, so the same user id appears in both uid and session.
     */
    public static String getUserId() {
        try {
            AppInfoProvider provider = BridgeLoader.getBridge(AppInfoProvider.class);
            String value = provider == null ? "" : provider.getUserId();
            return TextUtils.isEmpty(value) ? "" : value;
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }
}
