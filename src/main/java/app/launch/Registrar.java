package app.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the activity registered for a scheme link.
 */
public final class Registrar {
    /**
     * Returns false, starting nothing, when no activity handles the link.
     */
    public boolean register(Context context, String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
