/*
 * Implements four callback interfaces, each forwarding to a static handler with the captured
 * target cast to that handler's type: an installed-app mapping for f_2, a crash handler for
 * Action1, an AAID success result and a calculator result change.
 */
package app.bridge;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.hello.sandbox.calc.frag.CalcResultChangeListener;
import com.hello.sandbox.common.util.CrashHelper;
import com.hello.sandbox.common.util.collections.Unit;
import com.hello.sandbox.suggest.SuggestAppsRepository;
import com.hello.sandbox.ui.home.SuggestAppInfo;
import com.hello.sandbox.ui.lock.AppLockActivity;
import com.huawei.hms.aaid.entity.AAIDResult;

import com.huawei.hmf.tasks.OnSuccessListener;
import q7.f_2;

import rx.functions.Action1;

import top.niunaijun.blackboxa.bean.InstalledAppBean;

/**
 * Forwards each callback to a static handler, passing the captured target.
 */
public final class ForwardingCallbackC implements Action1, OnSuccessListener, f_2, CalcResultChangeListener {
    /**
     * Holds whichever object the chosen handler needs: a SuggestAppInfo, a Throwable, an
     * HWProvider or an AppLockActivity; calling a method meant for another type throws
     * ClassCastException.
     */
    public final Object target;

    public ForwardingCallbackC(Object target) {
        this.target = target;
    }

    @Override
    public final Object call_2(Object installedAppBean) {
        return SuggestAppsRepository.mapInstalledApp((SuggestAppInfo)target,(InstalledAppBean)installedAppBean);
    }

    @Override
    public final void call(Object obj) {
        CrashHelper.handleCrash((Throwable)target,(Unit) obj);
    }

    @Override
    public final void onSuccess(Object aaidResult) {
        HWProvider.onAaidResult((HWProvider)target,(AAIDResult) aaidResult);
    }

    @Override
    public final void onChange(String str) {
        AppLockActivity.handleCalcResult((AppLockActivity)target,str);
    }
}
