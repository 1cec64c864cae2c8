/*
 * LiveData Observer that routes each change to one of two static handlers, chosen by the id fixed
 * at construction. Id 0 casts the target to ProfileOwnerEmptyActivity and the value to Intent; any
 * other id casts them to XpActivity and String. A target or value of the wrong type throws
 * ClassCastException.
 */
package com.hello.sandbox.profile.owner.ui.act;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import top.niunaijun.blackboxa.view.xp.XpActivity;

public final class ActivityObserver implements Observer {
    public final int id;
    public final AppCompatActivity target;

    public ActivityObserver(AppCompatActivity appCompatActivity, int id) {
        this.id = id;
        this.target = appCompatActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object param) {
        switch (this.id) {
            case 0:
                ProfileOwnerEmptyActivity.handleIntent((ProfileOwnerEmptyActivity) this.target, (Intent) param);
                return;
            default:
                XpActivity.onXpResult((XpActivity) this.target, (String) param);
                return;
        }
    }
}
