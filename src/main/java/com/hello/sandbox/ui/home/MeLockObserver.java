/*
 * LiveData Observer that passes a list change to MeFrag when caseIndex is 0, and otherwise passes
 * the value as a Boolean to AppLockActivity's status handler.
 */
package com.hello.sandbox.ui.home;

import androidx.lifecycle.Observer;

import com.hello.sandbox.ui.lock.AppLockActivity;

import java.util.List;

// 单方法Observer实现，转发Observer/Lambda实现到其它对象里

public final class MeLockObserver implements Observer {
    public final int caseIndex;
    public final Object target;

    /**
     * target must match the type its case casts to: MeFrag for 0, AppLockActivity otherwise.
     */
    public MeLockObserver(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (caseIndex) {
            case 0:
                MeFrag.onListChanged((MeFrag) target, (List) value);
                break;
            default:
                AppLockActivity.onUpdateStatusRequested((AppLockActivity) target, ((Boolean) value));
                break;
        }
    }
}
