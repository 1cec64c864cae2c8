package com.hello.sandbox.calc.frag;

/**
 * Told the calculator's result each time "=" gives one, as plain digits ("1234", "-0.5"; never
 * grouped, never with an exponent).
 */
public interface CalcResultChangeListener {
    void onChange(String result);
}
