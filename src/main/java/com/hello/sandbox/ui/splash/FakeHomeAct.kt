package com.hello.sandbox.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hello.sandbox.ui.rating.DispatchRunnable

/**
 * A bare entry that hands over to the start screen once its window is up.
 */
class FakeHomeAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.post(DispatchRunnable(this, 3))
    }

    companion object {
        @JvmStatic
        fun openSplash(activity: FakeHomeAct) {
            activity.startActivity(Intent(activity, SplashAct::class.java))
            activity.finish()
        }
    }
}
