/*
 * Routes an Rx action, a Huawei task success listener and a preference click listener to static
 * handlers, casting the captured target to each handler's first parameter type.
 */
package app.bridge;

import androidx.preference.Preference;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.hello.sandbox.common.rx.Rxu;
import com.hello.sandbox.ui.setting.TestToolFragment;
import com.huawei.hms.support.api.opendevice.OdidResult;

import rx.functions.Action1;

import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * Forwards each callback to a static handler, passing the captured target.
 */
public final class ForwardingCallbackB implements Action1, OnSuccessListener, Preference.OnPreferenceClickListener {
    /**
     * For call the target must be a boolean array handed to Rxu.setFlag; the other methods expect
     * a TestToolFragment or an HWProvider, and a mismatch throws ClassCastException.
     */
    public final Object target;

    public ForwardingCallbackB(Object target) {
        this.target = target;
    }

    @Override
    public final void call(Object bool) {
        Rxu.setFlag((boolean[])target,bool);
    }

    @Override
    public final boolean onPreferenceClick(Preference paramPreference) {
        return TestToolFragment.onPreferenceClicked((TestToolFragment) target, paramPreference);
    }

    @Override
    public final void onSuccess(Object result) {
        HWProvider.onOdidResult((HWProvider)target,(OdidResult)result);
    }
}
