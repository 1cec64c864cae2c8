/*
 * One class implements three callback interfaces. As an AutoCalc actuator it forwards to
 * CalcFragment.random. As an Rx Action1 it hands a Throwable to Rxu.handleError. Through call_2 it
 * either maps a SuggestAppInfo through SuggestAppsRepository or tests a View for null. Four shared
 * instances differ only in selector.
 */
package com.hello.sandbox.calc.frag;

import android.view.View;

import com.hello.sandbox.calc.core.AutoCalc;
import com.hello.sandbox.common.rx.Rxu;
import com.hello.sandbox.suggest.SuggestAppsRepository;
import com.hello.sandbox.ui.home.SuggestAppInfo;

import java.math.BigDecimal;

import q7.f_2;

import rx.functions.Action1;

public final class CalcFragmentFunctionHolder implements AutoCalc.AutoCalcFunctionActuator, Action1, f_2 {

    /**
     * Selectors run 0 to 3, but call_2 gives selector 2 its own path and treats 0, 1 and 3 alike.
     */
    public static final CalcFragmentFunctionHolder FIRST_INSTANCE = new CalcFragmentFunctionHolder(0);

    public static final CalcFragmentFunctionHolder SECOND_INSTANCE = new CalcFragmentFunctionHolder(1);

    public static final CalcFragmentFunctionHolder THIRD_INSTANCE = new CalcFragmentFunctionHolder(2);

    public static final CalcFragmentFunctionHolder FOURTH_INSTANCE = new CalcFragmentFunctionHolder(3);

    // Only call_2 looks at it; the other methods behave the same for every instance.
    public final int selector;


    public CalcFragmentFunctionHolder(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object call_2(Object value) {
        switch (this.selector) {
            case 2:
                return SuggestAppsRepository.mapSuggestApp((SuggestAppInfo) value);
            default:
                // Every selector but 2, including 0, 1 and 3, treats the value as a View and
                // returns a boxed Boolean that is true when it is not null; a value of another
                // type throws ClassCastException.
                View view = (View) value;
                return view != null;
        }
    }

    @Override
    public final void call(Object th) {
        // The cast is unchecked, so any non-null value that is not a Throwable throws
        // ClassCastException here.
        Rxu.handleError((Throwable) th);
    }
    @Override
    public final String onCalcFunction(String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        return CalcFragment.random(actualExpr, actualResult, func, resultBD, testEntryWords);
    }
}
