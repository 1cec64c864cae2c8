/*
 * Evaluates calculator text by recursive descent: calculate resets the shared text and pos, then
 * parseSum, parseProduct, parseSigned, parsePower and parsePrimary each read one precedence level
 * and hand tighter levels down. A name followed by "(" goes to call(), which looks the name up in
 * the functions map, passes the argument values and texts to the registered actuator and reads its
 * written text back as a BigDecimal. Because every parse method moves the same pos field,
 * calculate is synchronized and call() saves that state around each function. ArithmeticException
 * and NumberFormatException from BigDecimal surface as CalcError.
 */
package com.hello.sandbox.calc.core;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The calculator's expression engine. It evaluates text such as {@code 2+3×4}, {@code sqrt(16)} or
 * {@code 2sin(30)+π} with BigDecimal: the four operators (also written * and /), {@code ^} (right
 * associative), {@code mod}, brackets (an unclosed bracket is closed at the end), implicit
 * multiplication, the constants π and e, numbers with an {@code E} exponent, and named functions of
 * one value. The 22 built-in functions are registered as Group*FunctionActuator instances; more can
 * be added with {@link #registerFunction}. Trigonometry uses degrees or radians (see
 * {@link #setDegrees}).
 */
public class AutoCalc {

    /**
     * A function of the engine. It gets the call as written ({@code actualExpr}, e.g. "sqrt(16)"),
     * a buffer to write its value into as plain digits, the function name, the value of its first
     * argument and the texts of all its arguments. It returns null when it wrote its value, or else
     * an error text, which stops the evaluation.
     */
    public interface AutoCalcFunctionActuator {
        /**
         * The returned text, if any, becomes the CalcError message; null with a buffer that is
         * empty or not a number fails as "Math error: " plus the name.
         */
        String onCalcFunction(String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords);
    }

    /** An expression that cannot be evaluated; the message says why. */
    public static final class CalcError extends RuntimeException {
        public CalcError(String message) {
            super(message);
        }
    }

    /** Precision of inexact steps (division, powers). */
    private static final MathContext WORK = MathContext.DECIMAL128;
    /** Significant digits kept of a double result and of a final result with a fraction. */
    private static final MathContext SHOWN = new MathContext(15, RoundingMode.HALF_UP);
    /**
     * PI and E keep 36 significant digits, more than the 34 that DECIMAL128 keeps in division and
     * powers.
     */
    private static final BigDecimal PI = new BigDecimal("3.14159265358979323846264338327950288");
    private static final BigDecimal E = new BigDecimal("2.71828182845904523536028747135266250");

    /**
     * Keyed by the exact name as written, so lookups are case sensitive; registering a name again
     * replaces the earlier function.
     */
    private final Map<String, AutoCalcFunctionActuator> functions = new HashMap<>();
    /**
     * Starts in degrees; toRadians and fromRadians read it at each call, so a change applies to
     * the next function evaluated.
     */
    private boolean degrees = true;

    /**
     * Parse state of the current calculate call: the expression and the index of the next unread
     * character, moved by every parse method.
     */
    private String text;
    private int pos;

    /**
     * Each actuator gets this engine and an index inside its group; registerFunction with one of
     * these names later replaces it.
     */
    public AutoCalc() {
        registerFunction("sin", new GroupOneFunctionActuator(this, 0));
        registerFunction("cos", new GroupOneFunctionActuator(this, 1));
        registerFunction("tan", new GroupOneFunctionActuator(this, 2));
        registerFunction("asin", new GroupTwoFunctionActuator(this, 0));
        registerFunction("acos", new GroupTwoFunctionActuator(this, 1));
        registerFunction("atan", new GroupTwoFunctionActuator(this, 2));
        registerFunction("sinh", new GroupThreeFunctionActuator(this, 0));
        registerFunction("cosh", new GroupThreeFunctionActuator(this, 1));
        registerFunction("tanh", new GroupThreeFunctionActuator(this, 2));
        registerFunction("ln", new GroupThreeFunctionActuator(this, 3));
        registerFunction("log", new GroupFourFunctionActuator(this, 0));
        registerFunction("exp", new GroupFourFunctionActuator(this, 1));
        registerFunction("pow10", new GroupFourFunctionActuator(this, 2));
        registerFunction("sqrt", new GroupFourFunctionActuator(this, 3));
        registerFunction("cbrt", new GroupFiveFunctionActuator(this, 0));
        registerFunction("sqr", new GroupFiveFunctionActuator(this, 1));
        registerFunction("cube", new GroupFiveFunctionActuator(this, 2));
        registerFunction("recip", new GroupFiveFunctionActuator(this, 3));
        registerFunction("fact", new GroupSixFunctionActuator(this, 0));
        registerFunction("abs", new GroupSixFunctionActuator(this, 1));
        registerFunction("neg", new GroupSixFunctionActuator(this, 2));
        registerFunction("percent", new GroupSixFunctionActuator(this, 3));
    }

    /**
     * A name is only reachable if it starts with a letter and holds only ASCII letters and digits,
     * since parsePrimary reads just those before the lookup.
     */
    public void registerFunction(String name, AutoCalcFunctionActuator actuator) {
        functions.put(name, actuator);
    }

    public boolean isDegrees() {
        return degrees;
    }

    public void setDegrees(boolean degrees) {
        this.degrees = degrees;
    }

    /**
     * The value of the expression; a result with a fraction is rounded to 15 significant digits.
     *
     * @throws CalcError when the text is not an expression or a step has no value.
     */
    public synchronized BigDecimal calculate(String expression) {
        // A null expression becomes empty text, which then fails in parsePrimary with "Syntax
        // error".
        text = expression == null ? "" : expression;
        pos = 0;
        try {
            BigDecimal value = parseSum();
            skipSpaces();
            // Text left after a complete sum, such as the ")" in "2)", is a syntax error.
            if (pos < text.length()) {
                throw new CalcError("Syntax error");
            }
            // Only values with a fraction are rounded: 1/3 arrives with 34 threes and leaves as
            // 0.333333333333333, while a whole result such as fact(1000) keeps every digit.
            if (value.scale() > 0) {
                value = value.round(SHOWN);
            }
            // stripTrailingZeros can leave a negative scale: 100 comes back as 1E+2, whose
            // toString shows the exponent, while toPlain prints it as 100.
            return value.stripTrailingZeros();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new CalcError(e.getMessage() == null ? "Math error" : e.getMessage());
        }
    }

    /** The value in plain digits: "1234", "-0.5", "0"; never grouped, never with an exponent. */
    public static String toPlain(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        if (stripped.scale() < 0) {
            stripped = stripped.setScale(0);
        }
        return stripped.signum() == 0 ? "0" : stripped.toPlainString();
    }

    // ---- parser ----

    private BigDecimal parseSum() {
        // Lowest precedence level, read left to right, so 8-3-2 is (8-3)-2 = 3.
        BigDecimal value = parseProduct();
        while (true) {
            if (eat('+')) {
                value = value.add(parseProduct());
            } else if (eat('-') || eat('−')) {
                value = value.subtract(parseProduct());
            } else {
                return value;
            }
        }
    }

    /**
     * One level above sums: ×, *, ÷, /, mod and implicit multiplication, all left to right, so
     * 8/2×4 is 16.
     */
    private BigDecimal parseProduct() {
        BigDecimal value = parseSigned();
        while (true) {
            if (eat('×') || eat('*')) {
                value = value.multiply(parseSigned());
            } else if (eat('÷') || eat('/')) {
                BigDecimal divisor = parseSigned();
                if (divisor.signum() == 0) {
                    throw new CalcError("Division by zero");
                }
                // Rounded to WORK's 34 digits, so exact quotients stay exact: 10/4 is 2.5.
                value = value.divide(divisor, WORK);
            } else if (eatWord("mod")) {
                BigDecimal divisor = parseSigned();
                if (divisor.signum() == 0) {
                    throw new CalcError("Division by zero");
                }
                // remainder keeps the sign of the dividend: -7 mod 3 is -1.
                value = value.remainder(divisor);
            } else if (startsPrimary()) {
                // Implicit multiplication binds like ×, but its right side comes from parsePower,
                // so no sign can start it: 2(3+1) is 8, "2 3" is 6, and 2-3 stays a subtraction.
                value = value.multiply(parsePower());
            } else {
                return value;
            }
        }
    }

    /**
     * Signs bind tighter than × but looser than ^: -2^2 is -4 because the power is read before the
     * negation, while 2^-1 is 0.5 because the exponent is a signed operand.
     */
    private BigDecimal parseSigned() {
        if (eat('-') || eat('−')) {
            return parseSigned().negate();
        }
        if (eat('+')) {
            return parseSigned();
        }
        return parsePower();
    }

    /**
     * Right associative because the exponent comes from parseSigned, which reaches parsePower
     * again: 2^3^2 is 2^9 = 512.
     */
    private BigDecimal parsePower() {
        BigDecimal base = parsePrimary();
        if (eat('^')) {
            return power(base, parseSigned());
        }
        return base;
    }

    /**
     * Chooses by the next non-space character: digit or point, bracket, π, or a name starting with
     * a letter.
     */
    private BigDecimal parsePrimary() {
        skipSpaces();
        if (pos >= text.length()) {
            throw new CalcError("Syntax error");
        }
        char c = text.charAt(pos);
        if (Character.isDigit(c) || c == '.') {
            return parseNumber();
        }
        // A bracket restarts at the lowest precedence, so 2×(3+4) is 14.
        if (eat('(')) {
            BigDecimal value = parseSum();
            closeBracket();
            return value;
        }
        if (eat('π')) {
            return PI;
        }
        // A name is read greedily over letters and digits, so "sin2" is one unknown name rather
        // than sin of 2.
        if (isNameChar(c) && !Character.isDigit(c)) {
            int start = pos;
            while (pos < text.length() && isNameChar(text.charAt(pos))) {
                pos++;
            }
            String name = text.substring(start, pos);
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == '(') {
                return call(name, start);
            }
            // e is a constant only as a whole name not followed by "(": "2e" is 2 times E, while
            // "ex" is unknown.
            if (name.equals("e")) {
                return E;
            }
            throw new CalcError("Unknown name: " + name);
        }
        // Reached for any other character, e.g. an operator with no operand before it, as in "×3".
        throw new CalcError("Syntax error");
    }

    /**
     * Reads digits and points, then an uppercase E with an optional sign and digits; a lowercase e
     * is left for the constant.
     */
    private BigDecimal parseNumber() {
        int start = pos;
        // Points are not counted, so "1.2.3" is read whole and rejected by the BigDecimal
        // constructor as a syntax error.
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        // A bare E with no digits, as in "2E", stays part of the number and makes it invalid.
        if (pos < text.length() && text.charAt(pos) == 'E') {
            pos++;
            if (pos < text.length() && (text.charAt(pos) == '-' || text.charAt(pos) == '−' || text.charAt(pos) == '+')) {
                pos++;
            }
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
        }
        // The minus sign character becomes '-' so an exponent such as 1E−3 is accepted by
        // BigDecimal.
        String number = text.substring(start, pos).replace('−', '-');
        if (number.startsWith(".")) {
            number = "0" + number;
        }
        try {
            return new BigDecimal(number);
        } catch (NumberFormatException e) {
            throw new CalcError("Syntax error");
        }
    }

    /** A function call: the name is read, the text is at "(". */
    private BigDecimal call(String name, int start) {
        // An unknown name fails before its arguments are read.
        AutoCalcFunctionActuator function = functions.get(name);
        if (function == null) {
            throw new CalcError("Unknown function: " + name);
        }
        eat('(');
        List<BigDecimal> values = new ArrayList<>();
        List<String> words = new ArrayList<>();
        // Arguments are full sums split by commas; each keeps its value and its trimmed text, so
        // "sqrt(2+2)" gives value 4 and word "2+2".
        do {
            int argStart = pos;
            values.add(parseSum());
            words.add(text.substring(argStart, pos).trim());
        } while (eat(','));
        closeBracket();
        String actualExpr = text.substring(start, pos).trim();
        StringBuilder actualResult = new StringBuilder();
        // A function may evaluate other text with this engine; the parse state is restored after it.
        String savedText = text;
        int savedPos = pos;
        // Only the first argument's value is passed as a number; later arguments reach the
        // function only as text.
        String error = function.onCalcFunction(actualExpr, actualResult, name, values.get(0),
                words.toArray(new String[0]));
        text = savedText;
        pos = savedPos;
        // The function's text is thrown unchanged as the CalcError message.
        if (error != null) {
            throw new CalcError(error);
        }
        try {
            return new BigDecimal(actualResult.toString());
        } catch (NumberFormatException e) {
            throw new CalcError("Math error: " + name);
        }
    }

    /**
     * The end of text counts as a closing bracket, so "sqrt(16" gives 4; any other character here
     * is a syntax error.
     */
    private void closeBracket() {
        skipSpaces();
        if (pos < text.length() && !eat(')')) {
            throw new CalcError("Syntax error");
        }
    }

    /**
     * Tells parseProduct whether implicit multiplication follows: a digit, point, "(", π or name
     * character, but not text starting with "mod".
     */
    private boolean startsPrimary() {
        skipSpaces();
        if (pos >= text.length()) {
            return false;
        }
        char c = text.charAt(pos);
        return Character.isDigit(c) || c == '.' || c == '(' || c == 'π'
                || (isNameChar(c) && !text.startsWith("mod", pos));
    }

    /**
     * Digits count so names like pow10 are read whole; parsePrimary still requires a letter first.
     */
    private static boolean isNameChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }

    /**
     * Skips spaces first, so operators may be surrounded by spaces; on no match only the spaces
     * are consumed.
     */
    private boolean eat(char c) {
        skipSpaces();
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private boolean eatWord(String word) {
        skipSpaces();
        if (text.startsWith(word, pos)) {
            pos += word.length();
            return true;
        }
        return false;
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    /**
     * Whole exponents up to 9999 in size use BigDecimal.pow rounded to 34 digits; others go
     * through double and keep 15 significant digits.
     */
    private static BigDecimal power(BigDecimal base, BigDecimal exponent) {
        BigDecimal whole = exponent.stripTrailingZeros();
        // stripTrailingZeros makes an exponent of 2.0 count as the whole number 2.
        if (whole.scale() <= 0 && whole.abs().compareTo(BigDecimal.valueOf(9999)) <= 0) {
            int n = whole.intValueExact();
            // Zero to a negative power would divide by zero, e.g. 0^-1.
            if (n < 0 && base.signum() == 0) {
                throw new CalcError("Division by zero");
            }
            return base.pow(n, WORK);
        }
        // 2^10000 overflows double to Infinity and (-8)^0.5 gives NaN; both become "Math error:
        // ^".
        double value = Math.pow(base.doubleValue(), exponent.doubleValue());
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new CalcError("Math error: ^");
        }
        // new BigDecimal(double) keeps the double's full binary expansion, so rounding cuts it to
        // 15 digits.
        return new BigDecimal(value).round(SHOWN);
    }

    // ---- helpers of the built-in functions ----

    private double toRadians(BigDecimal angle) {
        // In degrees the angle is first reduced modulo 360 in BigDecimal, so 3600000030 becomes 30
        // before any precision is lost to double; radians are not reduced.
        return degrees ? Math.toRadians(angle.remainder(BigDecimal.valueOf(360)).doubleValue()) : angle.doubleValue();
    }

    private double fromRadians(double radians) {
        // Math returns inverse functions in radians; in degrees asin(1) becomes 90.
        return degrees ? Math.toDegrees(radians) : radians;
    }

    /** Drops the rounding noise of sin/cos at whole multiples of 90°. */
    private static double snap(double value) {
        // Without it, cos(90) in degrees would be about 6.1E-17 instead of 0.
        return Math.abs(value) < 1e-12 ? 0 : value;
    }

    private static String domainError(String func) {
        return "Domain error: " + func;
    }

    /** Writes a double result rounded to 15 significant digits; an error text if it has none. */
    private static String result(String func, String[] words, StringBuilder out, double value) {
        // NaN and infinities have no BigDecimal form, so they become a domain error instead of an
        // exception.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return domainError(func);
        }
        // Rounds the double's exact binary value: sin(30) in degrees is 0.49999999999999994, which
        // becomes 0.5.
        return result(func, words, out, new BigDecimal(value).round(SHOWN));
    }

    private static String result(String func, String[] words, StringBuilder out, BigDecimal value) {
        // Each shown function that reaches a value passes through here, so sqrt(4,9) fails with
        // "sqrt takes one value" even though its value was computed.
        if (words.length != 1) {
            return func + " takes one value";
        }
        // Cleared so call() parses only this value.
        out.setLength(0);
        out.append(toPlain(value));
        return null;
    }

    // ---- the 22 built-in functions ----

    /** sin(x), x in the current angle unit. */
    public static String sin(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        // snap also makes sin(180) in degrees exactly 0.
        return result(func, testEntryWords, actualResult, snap(Math.sin(calc.toRadians(resultBD))));
    }

    /** cos(x), x in the current angle unit. */
    public static String cos(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        return result(func, testEntryWords, actualResult, snap(Math.cos(calc.toRadians(resultBD))));
    }

    /** tan(x), x in the current angle unit; no value where cos(x) is 0. */
    public static String tan(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        double radians = calc.toRadians(resultBD);
        // cos is snapped first, so tan(90) in degrees finds cos 0 and reports a domain error
        // rather than a huge quotient.
        double cos = snap(Math.cos(radians));
        if (cos == 0) {
            return domainError(func);
        }
        return result(func, testEntryWords, actualResult, snap(Math.sin(radians)) / cos);
    }

    /** asin(x) for -1 ≤ x ≤ 1, in the current angle unit. */
    public static String asin(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        // Checked on the BigDecimal, so 1.0000000000000000001 is rejected even though its double
        // would round to 1.
        if (resultBD.abs().compareTo(BigDecimal.ONE) > 0) {
            return domainError(func);
        }
        return result(func, testEntryWords, actualResult, calc.fromRadians(Math.asin(resultBD.doubleValue())));
    }

    /** acos(x) for -1 ≤ x ≤ 1, in the current angle unit. */
    public static String acos(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        if (resultBD.abs().compareTo(BigDecimal.ONE) > 0) {
            return domainError(func);
        }
        return result(func, testEntryWords, actualResult, calc.fromRadians(Math.acos(resultBD.doubleValue())));
    }

    /** atan(x), in the current angle unit. */
    public static String atan(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        return result(func, testEntryWords, actualResult, calc.fromRadians(Math.atan(resultBD.doubleValue())));
    }

    /** sinh(x). */
    public static String sinh(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        // Large arguments overflow, e.g. sinh(1000) is Infinity, which result() turns into a
        // domain error.
        return result(func, testEntryWords, actualResult, Math.sinh(resultBD.doubleValue()));
    }

    /** cosh(x). */
    public static String cosh(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        return result(func, testEntryWords, actualResult, Math.cosh(resultBD.doubleValue()));
    }

    /** tanh(x). */
    public static String tanh(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        return result(func, testEntryWords, actualResult, Math.tanh(resultBD.doubleValue()));
    }

    /** ln(x), the natural logarithm, for x > 0. */
    public static String ln(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        // Zero is excluded too, since Math.log(0) is negative infinity.
        if (resultBD.signum() <= 0) {
            return domainError(func);
        }
        return result(func, testEntryWords, actualResult, Math.log(resultBD.doubleValue()));
    }

    /** log(x), the base-10 logarithm, for x > 0. */
    public static String log10(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        if (resultBD.signum() <= 0) {
            return domainError(func);
        }
        // Math.log10 is exact for powers of ten, so log(1000) gives 3.
        return result(func, testEntryWords, actualResult, Math.log10(resultBD.doubleValue()));
    }

    /** exp(x), e to the power x. */
    public static String exp(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        // Goes through double, so exp(1) gives 2.71828182845905, not the 36-digit E constant.
        return result(func, testEntryWords, actualResult, Math.exp(resultBD.doubleValue()));
    }

    /** pow10(x), 10 to the power x; exact for whole x. */
    public static String pow10(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        BigDecimal whole = resultBD.stripTrailingZeros();
        if (whole.scale() <= 0 && whole.abs().compareTo(BigDecimal.valueOf(9999)) <= 0) {
            // Whole exponents use scaleByPowerOfTen, so pow10(-3) is exactly 0.001; pow10(0.5)
            // goes through Math.pow.
            return result(func, testEntryWords, actualResult, BigDecimal.ONE.scaleByPowerOfTen(whole.intValueExact()));
        }
        return result(func, testEntryWords, actualResult, Math.pow(10, resultBD.doubleValue()));
    }

    /** sqrt(x), the square root, for x ≥ 0. */
    public static String sqrt(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        if (resultBD.signum() < 0) {
            return domainError(func);
        }
        // sqrt(2) rounds to 1.41421356237310, and toPlain strips the trailing zero to
        // 1.4142135623731.
        return result(func, testEntryWords, actualResult, Math.sqrt(resultBD.doubleValue()));
    }

    /** cbrt(x), the cube root. */
    public static String cbrt(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        // Negative values are allowed: cbrt(-8) is -2.
        return result(func, testEntryWords, actualResult, Math.cbrt(resultBD.doubleValue()));
    }

    /** sqr(x), x². */
    public static String square(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        // Exact BigDecimal product; calculate rounds it only if it has a fraction.
        return result(func, testEntryWords, actualResult, resultBD.multiply(resultBD));
    }

    /** cube(x), x³. */
    public static String cube(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        return result(func, testEntryWords, actualResult, resultBD.pow(3));
    }

    /** recip(x), 1/x, for x ≠ 0. */
    public static String reciprocal(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        if (resultBD.signum() == 0) {
            // Returned without the function name that domainError adds.
            return "Division by zero";
        }
        // 1/3 is written with 34 digits here and rounded to 15 later by calculate.
        return result(func, testEntryWords, actualResult, BigDecimal.ONE.divide(resultBD, WORK));
    }

    /** fact(n), n! for a whole n from 0 to 1000. */
    public static String factorial(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        BigDecimal whole = resultBD.stripTrailingZeros();
        // Checked after stripping zeros so 5.0 counts as whole; fact(1001) is a domain error.
        if (whole.signum() < 0 || whole.scale() > 0 || whole.compareTo(BigDecimal.valueOf(1000)) > 0) {
            return domainError(func);
        }
        BigInteger product = BigInteger.ONE;
        // Multiplies from 2 upward, so 0! and 1! stay 1.
        for (int i = 2; i <= whole.intValueExact(); i++) {
            product = product.multiply(BigInteger.valueOf(i));
        }
        // The exact integer goes back as plain digits; 1000! has 2568 of them.
        return result(func, testEntryWords, actualResult, new BigDecimal(product));
    }

    /** abs(x), |x|. */
    public static String abs(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        return result(func, testEntryWords, actualResult, resultBD.abs());
    }

    /** neg(x), -x. */
    public static String negate(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        return result(func, testEntryWords, actualResult, resultBD.negate());
    }

    /** percent(x), x/100. */
    public static String percent(AutoCalc calc, String actualExpr, StringBuilder actualResult, String func, BigDecimal resultBD, String[] testEntryWords) {
        // Exact decimal shift: percent(50) is 0.5 and percent(7) is 0.07.
        return result(func, testEntryWords, actualResult, resultBD.movePointLeft(2));
    }
}
