/*
 * Report methods turn view, page and custom events into TrackEvent objects through
 * bridge.EventBuilder and pass them to saveEvent, which queues a task on the shared executor. That
 * task stores the event as one row of the "event" table. It then reads back all stored events and,
 * when five or more are stored or 15 seconds have passed since the last upload, serializes them
 * and hands them to EventUploadCallback with the count. Each step catches and logs exceptions
 * instead of throwing to the caller.
 */
package app.tracker;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import event.EventRecord;

import executor.ExecutorHolder;

import log.Logger;

import java.util.List;
import java.util.Objects;

import mat.storage.MatDbManager;

import model.TrackEvent;

import org.json.JSONObject;

public final class EventReporter {
    /**
     * Returns as soon as the task is queued, and the insert and any upload happen later on
     * ExecutorHolder.executor. Being static synchronized only serializes scheduling across the
     * report methods, while the database work is serialized by the lock on dbManager inside the
     * task. A null event is checked only inside the task, so it still queues a task that does
     * nothing.
     */
    public static synchronized void saveEvent(Context context, TrackEvent event) {
        try {
            ExecutorHolder executorHolder = ExecutorHolder.getInstance();
            Runnable saveTask = new Runnable() {
                @Override
                public final void run() {
                    if (event == null) {
                        return;
                    }
                    MatDbManager dbManager = MatDbManager.getInstance(context);
                    // A fresh EventUploadCallback is installed on every save, and the cast at
                    // upload time depends on the callback being of this type.
                    dbManager.callback = new EventUploadCallback(dbManager);
                    // Locking the manager keeps the insert, the query and the lastSyncTime update
                    // of one save from interleaving with other tasks that lock the same manager.
                    synchronized (dbManager) {
                        try {
                            ContentValues values = new ContentValues();
                            // Columns are named differently from the fields (session goes to
                            // event_id, eid to event_name, ch to app_name). Any rename must still
                            // match the table that insert writes to.
                            values.put("event_id", event.session);
                            values.put("user_id", event.uid);
                            values.put("event_name", event.eid);
                            values.put("page_name", event.pid);
                            values.put("event_type", event.action);
                            values.put("client_timestamp", event.ts);
                            values.put("lng", event.lon);
                            values.put("lat", event.lat);
                            values.put("ip", event.ip);
                            values.put("app_name", event.ch);
                            values.put("app_version", event.vn);
                            values.put("app_build_version", event.vc);
                            values.put("sdk_version", event.sdk);
                            values.put("platform", event.os);
                            values.put("platform_version", event.sysv);
                            values.put("device_brand", event.mf);
                            values.put("device_model", event.md);
                            values.put("device_id", event.did);
                            values.put("guest_id", event.oid);
                            // When mec is null or empty, kwargs is left out of the row, so SQLite
                            // applies the column's default instead of storing an empty string.
                            if (!TextUtils.isEmpty(event.mec)) {
                                values.put("kwargs", event.mec);
                            }
                            values.put("ab_test_id", event.abt);
                            values.put("refer", event.ext);
                            // SQLiteDatabase.insert returns -1 on failure, so only a stored row
                            // leads to the capacity check and a possible upload.
                            long rowId = dbManager.database.insert("event", null, values);
                            if (rowId > -1L) {
                                Logger.debug("MATDBManager", "sqllite db insert success!    insert row id:" + rowId, null);
                                // All stored events are read. Their count is passed on, and
                                // EventUploadCallback deletes that many rows once the server
                                // confirms the batch.
                                List<EventRecord> events = dbManager.queryEvents();
                                Logger.debug("MATDBManager", "sqllite db capacity:" + events.size(), null);
                                // With 3 events stored and the last upload 20 s ago, 20000 >=
                                // 15000, so all 3 are sent. With 4 stored 10 s after the last
                                // upload, neither test passes and the events wait.
                                int size = events.size();
                                // Upload once 5 events are stored or 15 s have passed since the last upload
                                if (size != 0 && (size >= 5 || System.currentTimeMillis() - dbManager.lastSyncTime >= 15000L)) {
                                    String json = dbManager.eventsToJson(events);
                                    MatDbManager.DbCallback callback = dbManager.callback;
                                    int count = events.size();
                                    ((EventUploadCallback) callback).uploadEvents(json, count);
                                    // uploadEvents catches its own exceptions, so this runs even
                                    // when the server rejected the batch, and a failed upload
                                    // still restarts the 15 s wait.
                                    dbManager.lastSyncTime = System.currentTimeMillis();
                                }
                            }
                        } catch (Exception e1) {
                            Logger.error(e1);
                        }
                    }
                }
            };
            // The instance returned by getInstance must be non-null, but the task is handed to the
            // static field ExecutorHolder.executor.
            Objects.requireNonNull(executorHolder);
            ExecutorHolder.executor.execute(saveTask);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A null view is dropped silently. Otherwise the view's application context, not the view's
     * own context, is passed to saveEvent.
     */
    public static synchronized void reportViewEvent(View view, String pageName, String elementPath, Enum eventType) {
        if (view == null) {
            return;
        }
        try {
            saveEvent(view.getContext().getApplicationContext(), bridge.EventBuilder.createViewEvent(view, pageName, elementPath, eventType));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Only a null eventId is rejected. An empty one still builds and saves an event, unlike
     * reportEventWithParams and reportEnumEvent, which use TextUtils.isEmpty.
     */
    public static synchronized void reportEventJson(Context context, String eventId, JSONObject properties) {
        if (eventId == null) {
            return;
        }
        try {
            saveEvent(context, bridge.EventBuilder.createMcEvent(context, eventId, properties));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static synchronized void reportPageEvent(Context context, String eventId, String action, JSONObject properties) {
        if (eventId == null) {
            return;
        }
        try {
            saveEvent(context, bridge.EventBuilder.createCustomEvent(context, eventId, action, properties));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static synchronized void reportEventWithParams(Context context, String eventId, String action, Enum eventType, JSONObject data) {
        try {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            saveEvent(context, bridge.EventBuilder.createContextEvent(context, eventId, action, eventType, data));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static synchronized void reportEnumEvent(Context context, String eventId, String action, Enum 可枚举的参数类型) {
        try {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            saveEvent(context, bridge.EventBuilder.createEnumEvent(context, eventId, action, 可枚举的参数类型));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * If createPageViewEvent returned null, the toString call below would throw and be logged, and
     * nothing would be saved.
     */
    public static synchronized void reportNamedEvent(Context context, String pageId, JSONObject data) {
        try {
            if (TextUtils.isEmpty(pageId)) {
                return;
            }
            TrackEvent event = bridge.EventBuilder.createPageViewEvent(context, pageId, data);
            Logger.debug("REPORTHELPER", "event:", null);
            Logger.debug("REPORTHELPER", event.toString(), null);
            saveEvent(context, event);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
