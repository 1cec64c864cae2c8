package com.hello.sandbox.profile.owner.ui.act

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag
import com.hello.sandbox.ui.base.BaseAct
import java.io.File

/**
 * The home of the pro mode (the work profile): hosts ProfileOwnerHomeFrag, and picks the APKs to add.
 */
class ProfileMainActivity : BaseAct() {
    private var pickFrom = ""

    private val pickApk = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onApkPicked(it) }
    }

    /** Set once the bottom guide of the pro mode has been shown; the home waits for it. */
    var hasShowBottomProfileOwnerGuideDlg: Boolean
        get() = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_GUIDE_SHOWN, false)
        set(value) = getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_GUIDE_SHOWN, value).apply()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.profile_main_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.profile_main_container, ProfileOwnerHomeFrag.getInstance()).commitNow()
        }
    }

    /** Opens the system picker for an APK; the one picked goes to the home's install prompt. */
    fun jumpSelectApkList(from: String) {
        pickFrom = from
        pickApk.launch("application/vnd.android.package-archive")
    }

    private fun onApkPicked(uri: Uri) {
        val apk = File(cacheDir, "picked.apk")
        contentResolver.openInputStream(uri)?.use { input -> apk.outputStream().use { input.copyTo(it) } } ?: return
        val info = packageManager.getPackageArchiveInfo(apk.path, PackageManager.GET_META_DATA)?.applicationInfo ?: return
        info.sourceDir = apk.path
        info.publicSourceDir = apk.path
        val home = supportFragmentManager.findFragmentById(R.id.profile_main_container) as? ProfileOwnerHomeFrag ?: return
        home.showConfirmPopup(
            info.packageName, info.loadLabel(packageManager).toString(), info.loadIcon(packageManager), apk.path, pickFrom
        )
    }

    companion object {
        private const val PREFS = "profile_main"
        private const val KEY_GUIDE_SHOWN = "has_show_bottom_profile_owner_guide_dlg"
    }
}
