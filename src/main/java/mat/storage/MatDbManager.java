/*
 * Stores tracked events and server-sent config in SQLite and converts between rows, records and
 * JSON. One process-wide instance holds a single writable database, opened when it is built, and
 * every method works on it. Events are read with queryEvents, turned into JSON with eventsToJson,
 * and trimmed oldest-first with deleteEvents. Config strings are stored by insertConfig, which
 * then trims its table to the newest row, and parseConfigs turns such a string into ConfigBean
 * objects. Failures are logged and become empty lists, null, or no change instead of exceptions.
 */
package mat.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvetra.autotracker.android.sdk.bean.ConfigBean;

import event.EventRecord;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MatDbManager {
    public Context context;
    public SQLiteDatabase database;
    public long lastSyncTime = 0;
    public DbCallback callback;

    public interface DbCallback {
    }

    public MatDbManager(Context context) {
        // Keeps the application context so the singleton does not hold on to the caller's Activity
        // or Service.
        this.context = context.getApplicationContext();
        // The database is opened once here and reused for the manager's whole life, so the first
        // getInstance call may touch disk.
        this.database = new MatDatabaseHelper(this.context).getWritableDatabase();
    }

    public static volatile MatDbManager instance;

    /**
     * Double-checked locking on the volatile field builds at most one instance; the context passed
     * on later calls is ignored.
     */
    public static MatDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MatDbManager.class) {
                if (instance == null) {
                    instance = new MatDbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Expects a JSON array of objects. A missing eventType reads as 0, and a missing elementId or
     * eventName reads as "". An empty string gives an empty list. A null or malformed string is
     * caught, and the method returns whatever entries were parsed before the failure.
     */
    public final List<ConfigBean> parseConfigs(String json) {
        ConfigBean configBean;
        JSONObject jsonObject;
        ArrayList<ConfigBean> list = new ArrayList<>();
        try {
            if (!json.isEmpty()) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    configBean = new ConfigBean();
                    jsonObject = array.getJSONObject(i);
                    if (jsonObject != null) {
                        configBean.eventType = jsonObject.optInt("eventType");
                        configBean.elementId = jsonObject.optString("elementId");
                        configBean.eventName = jsonObject.optString("eventName");
                        list.add(configBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Removes the count rows with the lowest _id, which are the oldest events; with 5 rows and
     * count 2, _ids 1 and 2 go. A count of 0 deletes nothing, and under SQLite's LIMIT rule a
     * negative count deletes every row.
     */
    public final synchronized void deleteEvents(int count) {
        try {
            SQLiteDatabase db = this.database;
            db.execSQL("delete from event where _id in(select _id from event order by _id limit " + count + ")");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Trims config rows oldest-first in the same way; insertConfig calls it while holding the
     * manager's lock.
     */
    public final void deleteConfigs(int count) {
        try {
            SQLiteDatabase db = this.database;
            db.execSQL("delete from config where _id in(select _id from config order by _id limit " + count + ")");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public final synchronized void insertConfig(String param) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("param", param);
            long insert = this.database.insert("config", null, contentValues);
            if (insert > -1) {
                Logger.log("MATDBManager", "服务端下发配置缓存成功！    插入行id：" + insert, null);
                // Rereads the table so the count includes the row just inserted; if the read fails
                // it returns null, and the trimming is skipped.
                List<String> queryConfigs = queryConfigs();
                // Keep only the newest config row
                if (queryConfigs != null && ((ArrayList) queryConfigs).size() > 1) {
                    // With 3 rows after the insert, this deletes the 2 lowest _ids and leaves the
                    // new row, which has the highest _id.
                    deleteConfigs(((ArrayList) queryConfigs).size() - 1);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Fields wrapped in String.valueOf, such as event_id and app_name, become the text "null" when
     * unset. The other fields are dropped from the object when null, because JSONObject.put
     * removes a key given a null value. Null records are skipped, and a null list or a JSON
     * failure is logged and returns null.
     */
    public final String eventsToJson(List<EventRecord> list) {
        try {
            JSONArray array = new JSONArray();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                EventRecord record = list.get(i);
                if (record != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("event_id", String.valueOf(record.eventId));
                    jsonObject.put("user_id", String.valueOf(record.userId));
                    jsonObject.put("event_name", record.eventName);
                    jsonObject.put("page_name", record.pageName);
                    jsonObject.put("event_type", String.valueOf(record.eventType));
                    jsonObject.put("client_timestamp", record.clientTimestamp);
                    jsonObject.put("lng", record.lng);
                    jsonObject.put("lat", record.lat);
                    jsonObject.put("ip", record.ip);
                    jsonObject.put("app_name", String.valueOf(record.appName));
                    jsonObject.put("app_version", record.appVersion);
                    jsonObject.put("app_build_version", record.appBuildVersion);
                    jsonObject.put("sdk_version", record.sdkVersion);
                    jsonObject.put("platform", record.platform);
                    jsonObject.put("platform_version", record.platformVersion);
                    jsonObject.put("device_brand", record.deviceBrand);
                    jsonObject.put("device_model", record.deviceModel);
                    jsonObject.put("device_id", record.deviceId);
                    jsonObject.put("guest_id", record.guestId);
                    jsonObject.put("kwargs", record.kwargs);
                    jsonObject.put("ab_test_id", record.abTestId);
                    jsonObject.put("refer", record.refer);
                    array.put(jsonObject);
                }
            }
            return array.toString();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    public final List<EventRecord> queryEvents() {
        ArrayList<EventRecord> list = new ArrayList<>();
        try {
            // Reads every row with no ORDER BY, so rows come back in whatever order SQLite
            // returns. _id is selected but not copied, and server_timestamp is not read.
            Cursor query = this.database.query("event", new String[]{"_id", "event_id", "user_id", "event_name", "page_name", "event_type", "client_timestamp", "lng", "lat", "ip", "app_name", "app_version", "app_build_version", "sdk_version", "platform", "platform_version", "device_brand", "device_model", "device_id", "guest_id", "kwargs", "ab_test_id", "refer"}, null, null, null, null, null, null);
            while (query.moveToNext()) {
                EventRecord tableEvent = new EventRecord();
                tableEvent.eventId = query.getString(query.getColumnIndex("event_id"));
                tableEvent.userId = query.getString(query.getColumnIndex("user_id"));
                tableEvent.eventName = query.getString(query.getColumnIndex("event_name"));
                tableEvent.pageName = query.getString(query.getColumnIndex("page_name"));
                tableEvent.eventType = query.getString(query.getColumnIndex("event_type"));
                tableEvent.clientTimestamp = query.getString(query.getColumnIndex("client_timestamp"));
                tableEvent.lng = query.getString(query.getColumnIndex("lng"));
                tableEvent.lat = query.getString(query.getColumnIndex("lat"));
                tableEvent.ip = query.getString(query.getColumnIndex("ip"));
                tableEvent.appName = query.getString(query.getColumnIndex("app_name"));
                tableEvent.appVersion = query.getString(query.getColumnIndex("app_version"));
                tableEvent.appBuildVersion = query.getString(query.getColumnIndex("app_build_version"));
                tableEvent.sdkVersion = query.getString(query.getColumnIndex("sdk_version"));
                tableEvent.platform = query.getString(query.getColumnIndex("platform"));
                tableEvent.platformVersion = query.getString(query.getColumnIndex("platform_version"));
                tableEvent.deviceBrand = query.getString(query.getColumnIndex("device_brand"));
                tableEvent.deviceModel = query.getString(query.getColumnIndex("device_model"));
                tableEvent.deviceId = query.getString(query.getColumnIndex("device_id"));
                tableEvent.guestId = query.getString(query.getColumnIndex("guest_id"));
                tableEvent.kwargs = query.getString(query.getColumnIndex("kwargs"));
                tableEvent.abTestId = query.getString(query.getColumnIndex("ab_test_id"));
                tableEvent.refer = query.getString(query.getColumnIndex("refer"));
                list.add(tableEvent);
            }
            query.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
        // After an exception, the list holds only the rows read before it, possibly none.
        return list;
    }

    /**
     * Returns the raw param strings, or null if the query fails, which callers must check, as
     * insertConfig does.
     */
    public final List<String> queryConfigs() {
        try {
            ArrayList<String> list = new ArrayList<>();
            Cursor query = this.database.query("config", new String[]{"_id", "param"}, null, null, null, null, null, null);
            while (query.moveToNext()) {
                list.add(query.getString(query.getColumnIndex("param")));
            }
            query.close();
            return list;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }
}
