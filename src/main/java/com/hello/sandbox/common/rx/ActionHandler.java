/*
 * Adapts one stored object to several callback interfaces: each implemented method casts target to
 * the type it needs and forwards it, with the callback's argument, to a static helper.
 */
package com.hello.sandbox.common.rx;

import android.content.Context;

import androidx.preference.Preference;

import com.hello.sandbox.profile.owner.CloseSystemDialogActionReceiverKt;
import com.hello.sandbox.suggest.SuggestAppsRepository;
import com.hello.sandbox.ui.home.SuggestAppInfo;
import com.hello.sandbox.ui.setting.TestToolFragment;
import com.hjq.window.EasyWindow;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import q7.f_2;

import rx.functions.Action1;

public final class ActionHandler implements Action1, ObservableOnSubscribe, f_2, EasyWindow.OnWindowLifecycle, Preference.OnPreferenceClickListener, v.a_2.a_3 {

    /**
     * Its runtime type decides which callback may be used: a boolean array, SuggestAppInfo,
     * TestToolFragment or Context, so a mismatch throws ClassCastException.
     */
    public final Object target;

    public ActionHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void call(Object p) {
        Rxu.markFlag((boolean[]) target, p);
    }

    @Override
    public final Object call_2(Object p) {
        return SuggestAppsRepository.matchesSuggestApp((SuggestAppInfo) target, (SuggestAppInfo) p);
    }

    @Override
    public final boolean onPreferenceClick(Preference p) {
        return TestToolFragment.onPreferenceClicked((TestToolFragment) target, p);
    }

    @Override
    public final void subscribe(ObservableEmitter p) {
        // The emitter goes straight to the helper, which emits into the subscription.
        CloseSystemDialogActionReceiverKt.emitCloseSystemDialogActions((Context) target, p);
    }
}
