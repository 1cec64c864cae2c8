package com.hello.sandbox.profile.owner.ui.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag
import com.hello.sandbox.ui.base.BaseAct

/**
 * The home of the pro mode (the work profile): hosts ProfileOwnerHomeFrag, and picks the apps to add.
 */
class ProfileMainActivity : BaseAct() {
    private var pickFrom = ""

    private val pickApp = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra(AppListActivity.EXTRA_PACKAGE)?.let { onAppPicked(it) }
    }

    /** Set once the bottom guide of the pro mode has been shown; the home waits for it. */
    val hasShowBottomProfileOwnerGuideDlg: Boolean
        get() = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_GUIDE_SHOWN, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.profile_main_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.profile_main_container, ProfileOwnerHomeFrag.getInstance()).commitNow()
        }
    }

    /** Opens the list of the phone's apps; the one picked goes to the home's install prompt. */
    fun jumpSelectApkList(from: String) {
        pickFrom = from
        pickApp.launch(Intent(this, AppListActivity::class.java))
    }

    private fun onAppPicked(packageName: String) {
        val info = packageManager.getApplicationInfo(packageName, 0)
        val home = supportFragmentManager.findFragmentById(R.id.profile_main_container) as? ProfileOwnerHomeFrag ?: return
        home.showConfirmPopup(
            packageName, info.loadLabel(packageManager).toString(), info.loadIcon(packageManager), info.sourceDir, pickFrom
        )
    }

    companion object {
        private const val PREFS = "profile_main"
        private const val KEY_GUIDE_SHOWN = "has_show_bottom_profile_owner_guide_dlg"
    }
}
