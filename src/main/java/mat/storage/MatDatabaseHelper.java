/*
 * Defines the on-device SQLite schema. An event table holds one tracked event per row in text
 * columns, and a config table holds raw config strings. Both tables are keyed by an autoincrement
 * _id, which the manager uses to find the oldest rows.
 */
package mat.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public final class MatDatabaseHelper extends SQLiteOpenHelper {
    public MatDatabaseHelper(@Nullable Context context) {
        // Opens "mat.db" at schema version 1; the null factory gives default cursors.
        super(context, "mat.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // IF NOT EXISTS lets creation run again without failing when the table is already there.
        database.execSQL("CREATE TABLE IF NOT EXISTS event ( _id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT,user_id TEXT, event_name TEXT, page_name TEXT, event_type TEXT, client_timestamp TEXT, server_timestamp TEXT, lng TEXT, lat TEXT, ip TEXT, app_name TEXT, app_version TEXT, app_build_version TEXT, sdk_version TEXT, platform TEXT, platform_version TEXT, device_brand TEXT, device_model TEXT, device_id TEXT, guest_id TEXT, kwargs TEXT, ab_test_id TEXT, refer TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS config ( _id INTEGER PRIMARY KEY AUTOINCREMENT, param TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
