package com.hello.sandbox.ui.appIcon

import com.hello.sandbox.calc.frag.DialogPopupClickListener
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.util.SharedPrefUtils

/**
 * The screen that changes the app's launcher icon. Each icon is an activity-alias of the start
 * screen; the chosen one is enabled and the others disabled, and the choice is kept under
 * "app_icon_key" (the lock screen reads it).
 */
class ChangeAppIconActivity : BaseAct() {
    private val rows = HashMap<String, TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_app_icon)
        findViewById<TextView>(R.id.tv_title).setText(R.string.change_icon_title)
        rows[ICON_DEFAULT] = findViewById(R.id.tv_icon_default)
        rows[ICON_CALCULATOR] = findViewById(R.id.tv_icon_calculator)
        for ((icon, row) in rows) {
            row.tag = icon
            row.setOnClickListener(DialogPopupClickListener(this, 2))
        }
        findViewById<View>(R.id.tv_back).setOnClickListener(DialogPopupClickListener(this, 2))
        showCurrent()
    }

    /** Marks the icon in use. */
    fun showCurrent() {
        val current = currentIcon(this)
        for ((icon, row) in rows) {
            row.isSelected = icon == current
            row.setBackgroundColor(if (icon == current) Color.parseColor("#1A3EC0AA") else Color.TRANSPARENT)
        }
    }

    companion object {
        const val KEY_APP_ICON = "app_icon_key"
        const val ICON_DEFAULT = "app_icon_default"
        const val ICON_CALCULATOR = "app_icon_calculator"

        /** The launcher entry (activity-alias of SplashAct) of each icon. */
        private val ALIASES = linkedMapOf(
            ICON_DEFAULT to "com.hello.sandbox.ui.splash.DefaultIcon",
            ICON_CALCULATOR to "com.hello.sandbox.ui.splash.CalculatorIcon"
        )

        @JvmStatic
        fun currentIcon(context: Context): String =
            SharedPrefUtils.getStringDataWithDefaultValue(context, KEY_APP_ICON, ICON_DEFAULT)

        /** Puts the icon on the launcher: its alias enabled, every other one disabled. */
        @JvmStatic
        fun changeIcon(context: Context, icon: String) {
            val pm = context.packageManager
            for ((key, alias) in ALIASES) {
                pm.setComponentEnabledSetting(
                    ComponentName(context.packageName, alias),
                    if (key == icon) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
            SharedPrefUtils.saveData(context, KEY_APP_ICON, icon)
        }

        /** Back closes the screen; an icon other than the current one asks before changing. */
        @JvmStatic
        fun onIconClick(act: ChangeAppIconActivity, view: View) {
            if (view.id == R.id.tv_back) {
                act.finish()
                return
            }
            val icon = view.tag as? String ?: return
            if (icon != currentIcon(act)) {
                ChangeAppIconPopup(act, icon, Runnable { act.showCurrent() }).show()
            }
        }
    }
}
