/*
 * Base activity with one non-cancelable loading dialog, made on first use and reused by later
 * showLoading calls.
 */
package com.hello.sandbox.ui.base

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activities: an AppCompatActivity with a loading dialog.
 */
open class BaseAct : AppCompatActivity() {
    private var loading: ProgressDialog? = null

    open fun showLoading(msg: String? = null) {
        if (isFinishing) return
        val dialog = loading ?: ProgressDialog(this).also {
            it.setCancelable(false)
            loading = it
        }
        dialog.setMessage(msg ?: "")
        dialog.show()
    }

    open fun hideLoading() {
        loading?.dismiss()
    }

    override fun onDestroy() {
        // Dismissing before destruction keeps the dialog from outliving its window.
        hideLoading()
        super.onDestroy()
    }
}
