/*
 * Routes a click to one of three static handlers in different classes and passes them two untyped
 * targets. Each handler casts the targets to its own types. A pair that does not fit the selector
 * makes onClick throw ClassCastException when the view is clicked, not when the listener is built.
 */
package com.hello.sandbox.calc.frag;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.hello.sandbox.ui.guide.FunctionGuideHelper;

import com.app.hubert.guide.core.Controller;

import kotlin.jvm.functions.Function0;

import top.niunaijun.blackboxa.view.base.BaseActivity;

public final class CalcFragmentDialogClickListener implements View.OnClickListener {
    // Chooses which handler, and so which types the two targets have.
    public final int selector;
    public final Object first;
    public final Object second;

    public CalcFragmentDialogClickListener(Object first, Object second, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                CalcFragment.onCopyConfirmClick((CalcFragment) this.first, (AlertDialog) this.second, view);
                return;
            case 1:
                FunctionGuideHelper.onAddAppConfirmClick((Controller) this.first, (Runnable) this.second, view);
                return;
            default:
                // Any selector other than 0 or 1 runs this branch, which needs first to be a
                // Function0 and second a BaseActivity.
                BaseActivity.onActionClick((Function0) this.first, (BaseActivity) this.second, view);
                return;
        }
    }
}
