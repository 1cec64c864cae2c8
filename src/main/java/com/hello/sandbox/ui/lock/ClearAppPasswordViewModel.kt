/*
 * Checks and updates a server-side password-reset status for the current guest user, and reports
 * the results through two LiveData fields. getStatus and updateStatus each build a RequestInfo
 * signed with a SHA-256 hash, post it through HttpUtil, and pass the response body to a matching
 * converter. lockStateModel becomes true only when the response data is "needReset", and
 * updateLockStateModel only when it is "success". A network error posts false to the field that
 * belongs to that call.
 */
package com.hello.sandbox.ui.lock

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.Constant
import com.hello.sandbox.network.HttpUtil
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.util.EncryptUtil
import com.hello.sandbox.util.Network
import top.niunaijun.blackboxa.view.base.BaseViewModel

class ClearAppPasswordViewModel : BaseViewModel() {

    /**
     * Left unset when a get-status response is empty or cannot be parsed, so observers then get no
     * value at all.
     */
    val lockStateModel = MutableLiveData<Boolean>()

    val updateLockStateModel = MutableLiveData<Boolean>()

    internal fun convertResultForGetStatus(r: String?) {
        // A null or empty body returns early without posting anything.
        if (TextUtils.isEmpty(r)) return
        try {
            GsonUtils.fromJson(r, LockState::class.java)?.run {
                // postValue can be called from any thread, so this is valid whichever thread the
                // callback runs on.
                lockStateModel.postValue("needReset" == data)
            }
        } catch (e: Exception) {
            // an unparsable response leaves the state unchanged
        }
    }

    internal fun convertResultForUpdateStatus(r: String?) {
        if (TextUtils.isEmpty(r)) return
        try {
            GsonUtils.fromJson(r, LockState::class.java)?.run {
                updateLockStateModel.postValue("success" == data)
            }
        } catch (e: Exception) {
            // Unlike get-status, a parse failure here posts false, so an observer waiting on the
            // update always gets an answer.
            updateLockStateModel.postValue(false)
        }
    }

    internal fun generateSign(userId: String, timeStamp: Long): String {
        // The parts are joined with no separator, so the server must join the same values in the
        // same order to check the hash.
        return EncryptUtil.getSHA256(Constant.APP_ID + Constant.APP_SECRET + userId + timeStamp)
    }

    fun getStatus() {
        // The timestamp is in seconds and computed once, so the request field and the sign use the
        // same value.
        val timeStamp = System.currentTimeMillis() / 1000
        launchOnUI {
            HttpUtil.postWithCallback(Network.okHttpClient,
                Constant.SECRET_GET_STATUS,
                RequestInfo(
                    UserManager.getInstance().guestId,
                    Constant.APP_ID,
                    timeStamp,
                    generateSign(UserManager.getInstance().guestId, timeStamp)),
                null,
                doAfterResponse = {
                    convertResultForGetStatus(it)
                },
                doOnError = {
                    lockStateModel.postValue(false)
                })
        }
    }

    fun updateStatus() {
        launchOnUI {
            val timeStamp = System.currentTimeMillis() / 1000
            launchOnUI {
                HttpUtil.postWithCallback(Network.okHttpClient,
                    Constant.SECRET_UPDATE_STATUS,
                    RequestInfo(
                        UserManager.getInstance().guestId,
                        Constant.APP_ID,
                        timeStamp,
                        generateSign(UserManager.getInstance().guestId, timeStamp)),
                    null,
                    doAfterResponse = {
                        convertResultForUpdateStatus(it)
                    },
                    doOnError = {
                        updateLockStateModel.postValue(false)
                    })
            }
        }
    }

}
