package com.hello.sandbox.ui.password

import com.hello.sandbox.calc.frag.DialogPopupClickListener
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.common.util.MetricsUtil
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.lock.AppLockActivity
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.view.BasePopup
import top.niunaijun.blackboxa.databinding.ActivitySettingPasswordFragBinding

/**
 * The screen that sets the calculator password: a 4-digit code typed twice. When both agree it is
 * kept under "setting_password", which the lock screen checks the calculator's input against.
 */
class SettingPasswordActivity : BaseAct() {
    private lateinit var binding: ActivitySettingPasswordFragBinding
    private lateinit var back: TextView

    /** The code typed first, waiting for the repeat; null before it. */
    private var firstCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        page.setBackgroundResource(R.color.app_theme_color)
        layoutInflater.inflate(R.layout.include_setting_header, page, true)
        binding = ActivitySettingPasswordFragBinding.inflate(layoutInflater, page, true)
        setContentView(page)
        val title = page.findViewById<TextView>(R.id.tv_title)
        back = page.findViewById(R.id.tv_back)
        title.setText(R.string.setting_password_title)
        title.setTextColor(Color.WHITE)
        back.setTextColor(Color.WHITE)
        back.setOnClickListener(DialogPopupClickListener(this, 6))
        binding.rootView.setPadding(0, MetricsUtil.dp(40f), 0, 0)
        binding.textInputTip.text = TIP_FIRST
        binding.inputWidget.setOnInputCompleteListener { handleInputCode(this, it) }
        binding.inputWidget.post { binding.inputWidget.reset() }
    }

    override fun onBackPressed() {
        onBackClick(this, back)
    }

    /** Empties the boxes for the next code (after the current input event is done). */
    private fun clearInput(tip: String) {
        binding.textInputTip.text = tip
        binding.inputWidget.post { binding.inputWidget.reset() }
    }

    companion object {
        const val KEY_PASSWORD = "setting_password"
        const val KEY_OPEN_LOCK = "open_lock"
        private const val TIP_FIRST = "请输入4位数字密码，在计算器输入密码后即可进入"
        private const val TIP_REPEAT = "请再次输入密码"
        private const val TIP_MISMATCH = "两次输入的密码不一致，请重新输入"

        /** A full code typed: the first one asks for the repeat; a matching repeat sets the password. */
        @JvmStatic
        fun handleInputCode(act: SettingPasswordActivity, code: String) {
            val first = act.firstCode
            if (first == null) {
                act.firstCode = code
                act.clearInput(TIP_REPEAT)
            } else if (first == code) {
                SharedPrefUtils.saveData(act, KEY_PASSWORD, code)
                ToastUtil.message("密码设置成功")
                // On the first start the lock comes next, now that it has a password to check.
                if (act.intent.getBooleanExtra(KEY_OPEN_LOCK, false)) AppLockActivity.start(act, false)
                act.finish()
            } else {
                act.firstCode = null
                act.clearInput(TIP_MISMATCH)
            }
        }

        /** Back: leaves at once, or after asking when a first code is already typed. */
        @JvmStatic
        fun onBackClick(act: SettingPasswordActivity, view: View) {
            if (act.firstCode == null) {
                act.finish()
                return
            }
            BasePopup(
                act, "放弃设置密码？", "密码还没有设置完成", Runnable { act.finish() },
                Runnable { onContinueSetting() }, "放弃", "继续设置"
            ).show()
        }

        /** The leave prompt's "继续设置": nothing to do, the screen stays as it is. */
        @JvmStatic
        fun onContinueSetting() {
        }
    }
}
