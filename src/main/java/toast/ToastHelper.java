/*
 * Shows a toast of a string resource, resolved through the application context.
 */
package toast;

import com.hello.sandbox.common.ui.Toast;

import top.niunaijun.blackboxa.app.App;

public final class ToastHelper {
    public static void show(int textId) {
        Toast.message(App.getContext().getString(textId));
    }
}
