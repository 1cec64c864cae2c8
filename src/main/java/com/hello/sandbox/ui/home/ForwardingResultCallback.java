/*
 * ActivityResultCallback that hands each result to a static handler on the activity it was built
 * with, chosen by caseIndex: the overlay settings result on HomeAct, a picked APK on
 * SearchListActivity, or, for any other index, FakeManagerActivity's result handler.
 */
package com.hello.sandbox.ui.home;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.hello.sandbox.ui.search.SearchListActivity;

import top.niunaijun.blackboxa.view.fake.FakeManagerActivity;

// 转发ResultCallback实现，内部转发ResultCallback/Lambda实现到其它对象里

public final class ForwardingResultCallback implements ActivityResultCallback {
    public final int caseIndex;
    public final AppCompatActivity activity;

    @Override
    public final void onActivityResult(Object activityResult) {
        switch (caseIndex) {
            case 0:
                HomeAct.onOverlaySettingsClosed((HomeAct) activity, (ActivityResult) activityResult);
                break;
            case 1:
                // Only this case casts the result to a Uri rather than an ActivityResult, so it
                // must be registered with a contract that yields a Uri.
                SearchListActivity.onApkPicked((SearchListActivity) activity, (Uri) activityResult);
                break;
            default:
                FakeManagerActivity.onActivityResultReceived((FakeManagerActivity) activity, (ActivityResult) activityResult);
                break;
        }
    }

    /**
     * The activity must be the type its case casts to, or delivering the result throws
     * ClassCastException.
     */
    public ForwardingResultCallback(AppCompatActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }
}
