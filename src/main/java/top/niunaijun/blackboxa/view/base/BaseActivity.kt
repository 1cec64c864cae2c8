package top.niunaijun.blackboxa.view.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * The sandbox screens' base activity.
 */
open class BaseActivity : AppCompatActivity() {
    companion object {
        /** The toolbar's back action: the screen's own handler when it gives one, else the screen closes. */
        @JvmStatic
        fun onActionClick(onBack: Function0<Unit>?, activity: BaseActivity, view: View) {
            if (onBack != null) onBack() else activity.finish()
        }
    }
}
