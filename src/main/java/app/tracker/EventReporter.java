package app.tracker;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import executor.ExecutorHolder;

import log.Logger;

import java.util.List;
import java.util.Objects;

import mat.storage.MatDbManager;

import model.TrackEvent;

import org.json.JSONObject;

/**
 * Each report method builds a TrackEvent and passes it to saveEvent. All are synchronized on the
 * class, and exceptions are logged, not thrown.
 */
public final class EventReporter {
    /**
     * Insert and upload run on the shared executor, not on the caller's thread. The caller returns
     * as soon as the task is queued.
     */
    public static synchronized void saveEvent(Context context, TrackEvent event) {
        try {
            ExecutorHolder executorHolder = ExecutorHolder.getInstance();
            Runnable saveTask = new Runnable() {
                @Override
                public final void run() {
                    // A null event is dropped here, inside the queued task, so queuing it still
                    // succeeds.
                    if (event == null) {
                        return;
                    }
                    MatDbManager dbManager = MatDbManager.getInstance(context);
                    // The callback is replaced on every save. The cast before uploadEvents relies
                    // on it always being an EventUploadCallback.
                    dbManager.dbCallback = new EventUploadCallback(dbManager);
                    // The manager's lock keeps insert, row count, upload and timestamp update
                    // together when several saves overlap.
                    synchronized (dbManager) {
                        try {
                            ContentValues values = new ContentValues();
                            values.put("event_id", event.eventId);
                            values.put("user_id", event.userId);
                            values.put("event_name", event.eventName);
                            values.put("page_name", event.pageName);
                            values.put("event_type", event.eventType);
                            values.put("client_timestamp", event.clientTimestamp);
                            values.put("lng", event.lng);
                            values.put("lat", event.lat);
                            values.put("ip", event.ip);
                            values.put("app_name", event.appName);
                            values.put("app_version", event.appVersion);
                            values.put("app_build_version", event.appBuildVersion);
                            values.put("sdk_version", event.sdkVersion);
                            values.put("platform", event.platform);
                            values.put("platform_version", event.platformVersion);
                            values.put("device_brand", event.deviceBrand);
                            values.put("device_model", event.deviceModel);
                            values.put("device_id", event.deviceId);
                            values.put("guest_id", event.guestId);
                            // When kwargs is null or empty the column is omitted, so the row keeps
                            // the column's default.
                            if (!TextUtils.isEmpty(event.kwargs)) {
                                values.put("kwargs", event.kwargs);
                            }
                            values.put("ab_test_id", event.abTestId);
                            values.put("refer", event.refer);
                            long rowId = dbManager.database.insert("event", null, values);
                            // insert returns -1 on failure. In that case no upload check happens
                            // for this event.
                            if (rowId > -1L) {
                                Logger.debug("MATDBManager", "sqllite db insert success!    insert row id:" + rowId, null);
                                List<TrackEvent> events = dbManager.queryEvents();
                                Logger.debug("MATDBManager", "sqllite db capacity:" + events.size(), null);
                                // The size counts every stored row, not only the one just
                                // inserted.
                                int size = events.size();
                                // Upload once 5 events are stored or 15 s have passed since the last upload
                                if (size != 0 && (size >= 5 || System.currentTimeMillis() - dbManager.lastUploadTime >= 15000L)) {
                                    String json = dbManager.toJson(events);
                                    MatDbManager.DbCallback callback = dbManager.dbCallback;
                                    // This count matches the number of events serialized into
                                    // json, so the later deletion covers the same batch.
                                    int count = events.size();
                                    ((EventUploadCallback) callback).uploadEvents(json, count);
                                    // The time is set once uploadEvents returns, whether or not
                                    // the server accepted the batch.
                                    dbManager.lastUploadTime = System.currentTimeMillis();
                                }
                            }
                        } catch (Exception e1) {
                            Logger.error(e1);
                        }
                    }
                }
            };
            Objects.requireNonNull(executorHolder);
            ExecutorHolder.executor.execute(saveTask);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A null view is ignored. The event is saved with the view's application context.
     */
    public static synchronized void reportViewEvent(View view, String str, String str2, Enum eventType) {
        if (view == null) {
            return;
        }
        try {
            saveEvent(view.getContext().getApplicationContext(), bridge.EventBuilder.createViewEvent(view, str, str2, eventType));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static synchronized void reportEventJson(Context context, String str, JSONObject jSONObject) {
        if (str == null) {
            return;
        }
        try {
            saveEvent(context, bridge.EventBuilder.createMcEvent(context, str, jSONObject));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static synchronized void reportPageEvent(Context context, String str, String str2, JSONObject jSONObject) {
        if (str == null) {
            return;
        }
        try {
            saveEvent(context, bridge.EventBuilder.createCustomEvent(context, str, str2, jSONObject));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static synchronized void reportEventWithParams(Context context, String eventId, String str, Enum eventType, JSONObject data) {
        try {
            // A null or empty event id is ignored without logging.
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            saveEvent(context, bridge.EventBuilder.createContextEvent(context, eventId, str, eventType, data));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static synchronized void reportEnumEvent(Context context, String eventId, String str, Enum 可枚举的参数类型) {
        try {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            saveEvent(context, bridge.EventBuilder.createEnumEvent(context, eventId, str, 可枚举的参数类型));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static synchronized void reportNamedEvent(Context context, String str, JSONObject data) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // The whole event is logged at debug level before it is saved.
            TrackEvent e = bridge.EventBuilder.createPageViewEvent(context, str, data);
            Logger.debug("REPORTHELPER", "event:", null);
            Logger.debug("REPORTHELPER", e.toString(), null);
            saveEvent(context, e);
        } catch (Exception e2) {
            Logger.error(e2);
        }
    }
}
