/*
 * Adapts three unrelated callback interfaces to static handlers: each method casts the stored
 * target to the type its handler expects and passes it along with the callback's arguments,
 * returning the handler's result where the interface has one.
 */
package app.bridge;

import android.content.pm.ApplicationInfo;

import androidx.preference.Preference;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.hello.sandbox.suggest.SuggestAppsRepository;
import com.hello.sandbox.ui.home.SuggestAppInfo;
import com.hello.sandbox.ui.setting.TestToolFragment;

import com.huawei.hmf.tasks.OnFailureListener;

import rx.functions.Func1;

/**
 * Forwards each callback to a static handler, passing the captured target.
 */
public final class ForwardingCallbackA implements OnFailureListener, Func1, Preference.OnPreferenceChangeListener {
    /**
     * One instance serves only the interface whose handler matches the target's runtime type;
     * invoking another method casts the target to a different class and throws ClassCastException.
     */
    public final Object target;

    public ForwardingCallbackA(Object target) {
        this.target = target;
    }

    @Override
    public final Object call(Object f) {
        return SuggestAppsRepository.mapApplicationInfo((SuggestAppInfo)target,(ApplicationInfo)f);
    }

    @Override
    public final void onFailure(Exception e) {
        HWProvider.onIdFailure((HWProvider)target,e);
    }

    @Override
    public final boolean onPreferenceChange(Preference paramPreference, Object paramObject) {
        return TestToolFragment.handlePreferenceChange((TestToolFragment) target, paramPreference, paramObject);
    }

}
