/*
 * Writes string values to a private SharedPreferences file named "MATSPUtil" through one shared
 * editor.
 */
package mat.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class MatSpUtil {
    public static MatSpUtil instance;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences sharedPreferences;

    /**
     * The first call's context opens the file; later calls return that instance and ignore their
     * context.
     */
    public static MatSpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MatSpUtil(context);
        }
        return instance;
    }

    public MatSpUtil(Context context) {
        sharedPreferences = context.getSharedPreferences("MATSPUtil", 0);
        editor = sharedPreferences.edit();
    }

    public final void saveString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its success result is not
        // checked.
        editor.commit();
    }
}
