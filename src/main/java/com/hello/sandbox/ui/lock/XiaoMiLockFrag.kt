/*
 * Shows a code-entry screen with a support hint, and a long press on the hint copies the guest id
 * to the clipboard. The owner must set listener before the view is created, because onViewCreated
 * hands it to the input widget only once. After a delay the widget is reset, and clearInputTxt
 * empties it on demand.
 */
package com.hello.sandbox.ui.lock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ClipboardUtil
import com.hello.sandbox.common.util.MetricsUtil
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.user.UserManager
import top.niunaijun.blackboxa.databinding.ActivitySettingPasswordFragBinding
import widget.InputCodeView

class XiaoMiLockFrag : Fragment() {

    /**
     * The lazy binding is inflated once and kept for the fragment's lifetime, so every
     * onCreateView call returns this same root view.
     */
    private val viewBinding by lazy {
        ActivitySettingPasswordFragBinding.inflate(layoutInflater)
    }

    var listener: InputCodeView.TextChangeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.rootView.setPadding(0, MetricsUtil.dp(65f), 0, 0)
        viewBinding.rootView.setBackgroundResource(R.color.app_theme_color)
        viewBinding.textInputTip.text = "忘记密码,请联系微信客服:supportDesk"
        viewBinding.textInputTip.setOnLongClickListener {
            ClipboardUtil.copy("userid:${UserManager.getInstance().guestId}")
            ToastUtil.message("userid复制成功，请联系客服：supportdesk")
            true
        }
        // A listener assigned after this line is never passed to the widget.
        viewBinding.inputWidget.setTextChangeListener(listener)
        // Resets the input 500 ms after the view is created.
        viewBinding.inputWidget.postDelayed({
            viewBinding.inputWidget.reset()
        }, 500L)
    }

    fun clearInputTxt(){
        viewBinding.inputWidget.setText("")
    }

}
