package com.hello.sandbox.ui.rating

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.tracker.ClickTracker
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.home.MarketViewModel
import com.hello.sandbox.util.SharedPrefUtils
import top.niunaijun.blackboxa.app.App

/**
 * Asks the user, once, to rate the hiding in the app market. The rating button opens the market
 * page of this app; the close icon just leaves.
 */
class HideRatingAct : BaseAct() {
    private val marketViewModel by lazy { ViewModelProvider(this).get(MarketViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hide_rating)
        marketViewModel.marketIntent.observe(this) { intent ->
            hideLoading()
            runCatching { startActivity(intent) }
            finish()
        }
        ViewUtil.singleClickListener(findViewById(R.id.btn_rating)) { v -> onRatingClick(this, v) }
        ViewUtil.singleClickListener(findViewById(R.id.img_close)) { v -> onCloseClick(this, v) }
        // Counted as shown only once the screen is really drawn.
        window.decorView.post(DispatchRunnable(this, 0))
    }

    companion object {
        private const val KEY_SHOWN = "hide_rating_shown"

        /** Opens the rating screen unless it was shown before. */
        @JvmStatic
        fun hideRating() {
            val context = App.getContext()
            if (SharedPrefUtils.getBooleanWithDefault(context, KEY_SHOWN, false)) return
            context.startActivity(Intent(context, HideRatingAct::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** Runs after the screen is drawn: records that it was shown, so hideRating opens it only once. */
        @JvmStatic
        fun markShown(activity: HideRatingAct) {
            SharedPrefUtils.saveData(activity, KEY_SHOWN, true)
        }

        /** The rating button: opens this app's page in the app market, then the screen closes. */
        @JvmStatic
        fun onRatingClick(activity: HideRatingAct, view: View) {
            ClickTracker.trackClick(view)
            activity.marketViewModel.goToAppMarket(activity, activity.packageName)
        }

        /** The close icon: leaves the screen. */
        @JvmStatic
        fun onCloseClick(activity: HideRatingAct, view: View) {
            ClickTracker.trackClick(view)
            activity.finish()
        }
    }
}
