package top.niunaijun.blackboxa.view.xp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.ui.base.BaseAct

/**
 * The Xposed modules screen. It opens the app list through listLauncher; a module picked there
 * comes back as the result's "packageName" and is reported through onXpResult.
 */
class XpActivity : BaseAct() {
    private lateinit var resultView: TextView

    @JvmField
    val listLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val packageName = result.data?.getStringExtra("packageName")
            if (result.resultCode == Activity.RESULT_OK && packageName != null) {
                onXpResult(this, packageName)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.xp_title)
        resultView = TextView(this)
        setContentView(resultView)
    }

    companion object {
        /** Shows a result of the module list (e.g. a module added) on the screen and as a toast. */
        @JvmStatic
        fun onXpResult(activity: XpActivity, result: String) {
            activity.resultView.text = result
            ToastUtil.message(result)
        }
    }
}
