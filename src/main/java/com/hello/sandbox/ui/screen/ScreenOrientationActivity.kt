/*
 * Builds the per-app rotation switches and stores each choice; ScreenOrientationHelper reads the
 * same value back through isRotationOn. onCreate adds one row for each package installed in the
 * space for HomeViewModel.USER_ID, and each row's switch carries its package name as its tag. The
 * back label and every switch get the same listener kind. onSettingClick tells them apart by view
 * id and by that tag.
 */
package com.hello.sandbox.ui.screen

import com.hello.sandbox.calc.frag.MultiTargetClickListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.home.HomeViewModel
import com.hello.sandbox.util.SharedPrefUtils

/**
 * The screen rotation setting of the apps in the space: per app, whether it turns with the phone
 * (landscape allowed). Kept in the app's preferences under "screen_orientation_<package>", off by
 * default.
 */
class ScreenOrientationActivity : BaseAct() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_orientation)
        findViewById<TextView>(R.id.tv_title).setText(R.string.screen_orientation_title)
        findViewById<View>(R.id.tv_back).setOnClickListener(MultiTargetClickListener(this, 7))
        val list = findViewById<ViewGroup>(R.id.ll_apps)
        val pm = packageManager
        val apps = SandBoxCore.getBPackageManager().getInstalledPackages(0, HomeViewModel.USER_ID)
        // The empty-state label shows only when the space has no packages.
        findViewById<View>(R.id.tv_empty).visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
        for (app in apps) {
            val row = LayoutInflater.from(this).inflate(R.layout.item_screen_orientation, list, false)
            // With no applicationInfo, the row keeps its layout's default icon and name.
            app.applicationInfo?.let {
                row.findViewById<ImageView>(R.id.iv_icon).setImageDrawable(it.loadIcon(pm))
                row.findViewById<TextView>(R.id.tv_name).text = it.loadLabel(pm)
            }
            row.findViewById<CompoundButton>(R.id.switch_rotate).apply {
                // onSettingClick reads this tag back to build the preference key, so it must stay
                // the package name.
                tag = app.packageName
                // A package never saved starts unchecked.
                isChecked = isRotationOn(this@ScreenOrientationActivity, app.packageName)
                setOnClickListener(MultiTargetClickListener(this@ScreenOrientationActivity, 7))
            }
            list.addView(row)
        }
    }

    companion object {
        private const val KEY_PREFIX = "screen_orientation_"

        /** Whether the app turns with the phone. */
        @JvmStatic
        fun isRotationOn(context: Context, packageName: String): Boolean =
            SharedPrefUtils.getBooleanWithDefault(context, KEY_PREFIX + packageName, false)

        /** Back closes the screen; an app's switch keeps its new state. */
        @JvmStatic
        fun onSettingClick(act: ScreenOrientationActivity, view: View) {
            if (view.id == R.id.tv_back) {
                act.finish()
                return
            }
            // A clicked view without a String tag changes nothing.
            val packageName = view.tag as? String ?: return
            // The click has already toggled the switch, so isChecked is the new state; for package
            // p it is saved under "screen_orientation_p".
            SharedPrefUtils.saveData(act, KEY_PREFIX + packageName, (view as CompoundButton).isChecked)
        }
    }
}
