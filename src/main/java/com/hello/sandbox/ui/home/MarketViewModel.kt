/*
 * Works out which intent should open an app market page for a package and publishes it through
 * marketIntent for an observer to launch.
 */
package com.hello.sandbox.ui.home

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.util.MarketHelper
import com.hello.sandbox.utils.RomUtil
import top.niunaijun.blackboxa.view.base.BaseViewModel

class MarketViewModel : BaseViewModel() {
    val marketIntent = MutableLiveData<Intent>()

    fun goToAppMarket(act: BaseAct, packageName: String, callFromProfileOwner: Boolean = false) {
        // The loading indicator appears only on the ROM where the extra deep-link request is made.
        if (RomUtil.isXiaomi()) {
            act.showLoading()
        }
        launchOnUI {
            // Built first so it can serve as the result whenever no deep link comes back.
            val intent = MarketHelper.getGoToAppMargetIntent(act, packageName, callFromProfileOwner)
            if (RomUtil.isXiaomi()) {
                val deepLink = MarketRepository.getXiaoMiDeeplink(act, packageName)
                if (!TextUtils.isEmpty(deepLink)) {
                    val xiaoMiMarketIntent = Intent(Intent.ACTION_VIEW)
                    xiaoMiMarketIntent.data = Uri.parse(deepLink)
                    marketIntent.postValue(xiaoMiMarketIntent)
                    // Returning here keeps the default intent from also being posted, so each call
                    // posts exactly one value.
                    return@launchOnUI
                }
            }
            marketIntent.postValue(intent)
        }
    }
}
