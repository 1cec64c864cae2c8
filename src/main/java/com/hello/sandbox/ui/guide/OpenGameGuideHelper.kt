/*
 * Decides whether a package name is in the bundled game list or the social list, and gates the
 * open-game guide popup on a stored flag. Each list is read from its JSON asset through Gson on
 * the first lookup and kept in this object's fields for later calls. showOpenGameGuideDlg runs the
 * callback at once when the flag is off. Otherwise it hands the callback to OpenGameAppGuidePopup,
 * whose Next button can clear the flag through updateShowOpenGameGuide.
 */
package com.hello.sandbox.ui.guide

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.hello.sandbox.common.util.Cu
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.util.FileUtil
import com.hello.sandbox.util.SharedPrefUtils
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.util.XPopupUtils

object OpenGameGuideHelper {

    private const val KEY = "open_game_dlg_show"

    private const val ASSET_GAME_APP_JSON = "gamelist.json"
    private const val ASSET_SOCIAL_APP_JSON = "sociallist.json"
    /**
     * These process-wide caches are filled by the init functions and stay filled once loaded.
     */
    private var gameAppList = mutableListOf<GameInfo>()
    private var socialAppList = mutableListOf<GameInfo>()

    private fun getDataFromAssets(context: Context, assetName: String): MutableList<GameInfo> {
        val jsonString = FileUtil.loadJsonFromAssetFile(context, assetName)
        val type = object : TypeToken<List<GameInfo>>() {}.type
        return GsonUtils.getDataList<GameInfo>(jsonString, type)
    }

    private fun initGameAppList(context: Context) {
        // Only an empty list is loaded, so an asset that parses to no entries is read again on
        // every lookup.
        if (gameAppList.isNotEmpty()) return
        gameAppList.clear()
        gameAppList.addAll(getDataFromAssets(context, ASSET_GAME_APP_JSON))
    }

    private fun initSocialAppList(context: Context) {
        if (socialAppList.isNotEmpty()) return
        socialAppList.clear()
        socialAppList.addAll(getDataFromAssets(context, ASSET_SOCIAL_APP_JSON))
    }

    private fun matchGameApp(packageName: String, gameInfo: GameInfo): Boolean {
        // The comparison is exact and case-sensitive because ignoreCase is false, so com.Example
        // does not match com.example.
        return packageName.equals(gameInfo.packageName, false)
    }

    @JvmStatic
    fun matchSocialApp(packageName: String, gameInfo: GameInfo): Boolean {
        return packageName.equals(gameInfo.packageName, false)
    }

    fun isGameApp(context: Context, packageName: String): Boolean {
        initGameAppList(context)
        return Cu.exists(gameAppList) {
            matchGameApp(packageName, it)
        }
    }

    fun isSocialApp(context: Context, packageName: String): Boolean {
        initSocialAppList(context)
        return Cu.exists(socialAppList) {
            matchSocialApp(packageName, it)
        }
    }

    fun showOpenGameGuideDlg(context: Context, goNext: Runnable) {
        if (!isNeedShowOpenGameGuideDlg(context)) {
            goNext.run()
            return
        }
        val popup = OpenGameAppGuidePopup(context, goNext)
        popup.popupInfo = PopupInfo().apply {
            // The width is capped at the screen width minus 40dp; for example, 1080px at density 3
            // leaves 1080 - 120 = 960px.
            maxWidth = (XPopupUtils.getScreenWidth(context) - XPopupUtils.dp2px(context, 40f))
            hasShadowBg = false
            isDestroyOnDismiss = true
            // Outside touches and the back key are both disabled, so the user has to leave through
            // the dialog's own buttons.
            isDismissOnTouchOutside = false
            isDismissOnBackPressed = false
        }
        popup.show()
    }

    private fun isNeedShowOpenGameGuideDlg(context: Context): Boolean {
        // True is passed as the default, so the guide keeps showing until the user opts out.
        return SharedPrefUtils.getBooleanWithDefault(context, KEY, true)
    }

    fun updateShowOpenGameGuide(context: Context, isShow: Boolean) {
        SharedPrefUtils.saveData(context, KEY, isShow)
    }
}
