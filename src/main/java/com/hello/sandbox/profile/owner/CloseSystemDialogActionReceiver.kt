package com.hello.sandbox.profile.owner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.ObservableEmitter

/**
 * Emits the reason of each "close system dialogs" broadcast (the home or recent-apps key) until the
 * stream is disposed.
 */
fun emitCloseSystemDialogActions(context: Context, emitter: ObservableEmitter<Any>) {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            emitter.onNext(intent.getStringExtra("reason") ?: "")
        }
    }
    context.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    emitter.setCancellable { context.unregisterReceiver(receiver) }
}
