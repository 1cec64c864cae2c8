/*
 * Wraps one target so it can serve as an Rx transformer, a mapping function or a preference-change
 * listener; call() picks its helper by kind, and the target's type must suit that path.
 */
package com.hello.sandbox.common.rx;

import androidx.preference.Preference;

import com.hello.sandbox.suggest.SuggestAppUtil;
import com.hello.sandbox.ui.setting.TestToolFragment;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

import top.niunaijun.blackboxa.bean.InstalledAppBean;

public final class ForwardingHandler implements Observable.Transformer, Func1, Preference.OnPreferenceChangeListener {

    // Selects which call the handler forwards to.
    public final int kind;
    public final Object target;

    public ForwardingHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call(Object p) {
        switch (kind) {
            case 0:
                return RxLogHelper.transform((Scheduler) target, (Observable) p);
            // Any kind other than 0 lands here, comparing the stored InstalledAppBean with the
            // incoming one.
            default:
                return SuggestAppUtil.matchesInstalledApp((InstalledAppBean) target, (InstalledAppBean) p);
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference p1, Object p2) {
        // kind plays no part here; target is cast to TestToolFragment whatever its value.
        return TestToolFragment.handlePreferenceChange((TestToolFragment) target, p1, p2);
    }
}
