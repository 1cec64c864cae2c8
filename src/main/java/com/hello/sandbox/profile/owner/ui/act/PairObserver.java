/*
 * Observer that stores an Activity and an extra value in path, alongside the target, and passes
 * them with each Pair the LiveData emits. The path field is typed Object because its type depends
 * on id: id 0 casts it to File for ProfileOwnerEmptyActivity.handlePair, and any other id casts it
 * to String for HomeFrag.addAfterInterstitial.
 */
package com.hello.sandbox.profile.owner.ui.act;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.hello.sandbox.ui.home.HomeFrag;

import java.io.File;

import kotlin.Pair;

public final class PairObserver implements Observer {
    public final Activity activity;
    public final int id;
    public final Object path;
    public final Object target;

    public PairObserver(Object obj, Activity activity, Object obj2, int id) {
        this.id = id;
        this.target = obj;
        this.activity = activity;
        this.path = obj2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object param) {
        switch (this.id) {
            case 0:
                ProfileOwnerEmptyActivity.handlePair((ProfileOwnerEmptyActivity) this.target, this.activity, (File) this.path, (Pair) param);
                return;
            default:
                HomeFrag.addAfterInterstitial((HomeFrag) this.target, this.activity, (String) this.path, (Pair) param);
                return;
        }
    }
}
