/*
 * Adapts three AutoCalc functions to the AutoCalcFunctionActuator interface with one class. The
 * constructor fixes an AutoCalc instance and a selector, and onCalcFunction passes that instance
 * and its five arguments, unchanged, to the static method the selector picks.
 */
package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

public final class GroupTwoFunctionActuator implements AutoCalc.AutoCalcFunctionActuator {

    // Chooses which AutoCalc function this instance forwards to.
    public final int selector;

    /**
     * Passed as the first argument to whichever static AutoCalc method runs.
     */
    public final AutoCalc calc;
    public GroupTwoFunctionActuator(AutoCalc calc, int selector) {
        this.selector = selector;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        switch (this.selector) {
            case 0:
                return AutoCalc.asin(calc, actualExpr, actualResult, func, resultBD, testEntryWords);
            case 1:
                return AutoCalc.acos(calc, actualExpr, actualResult, func, resultBD, testEntryWords);
            default:
                // Any selector other than 0 or 1, such as 2, 5 or -1, runs atan.
                return AutoCalc.atan(calc, actualExpr, actualResult, func, resultBD, testEntryWords);
        }
    }
}
