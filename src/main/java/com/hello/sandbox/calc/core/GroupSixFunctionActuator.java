/*
 * Adapts four AutoCalc functions to the AutoCalcFunctionActuator interface with one class. The
 * constructor fixes an AutoCalc instance and a selector. onCalcFunction then passes that instance
 * and its own five arguments, unchanged, to the static method the selector picks, and returns that
 * method's string.
 */
package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

public final class GroupSixFunctionActuator implements AutoCalc.AutoCalcFunctionActuator {

    // Chooses which AutoCalc function this instance forwards to.
    public final int selector;

    /**
     * Passed as the first argument to whichever static AutoCalc method runs.
     */
    public final AutoCalc calc;
    public GroupSixFunctionActuator(AutoCalc calc, int selector) {
        this.selector = selector;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        switch (this.selector) {
            case 0:
                return AutoCalc.factorial(calc, actualExpr, actualResult, func, resultBD, testEntryWords);
            case 1:
                return AutoCalc.abs(calc, actualExpr, actualResult, func, resultBD, testEntryWords);
            case 2:
                return AutoCalc.negate(calc, actualExpr, actualResult, func, resultBD, testEntryWords);
            default:
                // Any selector other than 0, 1 or 2 lands here, so 3, 9 and -1 all run percent.
                return AutoCalc.percent(calc, actualExpr, actualResult, func, resultBD, testEntryWords);
        }
    }
}
