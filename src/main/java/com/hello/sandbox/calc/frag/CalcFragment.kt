/*
 * Runs a calculator as an Android fragment whose keys edit one text expression and evaluate it
 * with an AutoCalc instance. Key presses reach the fragment through per-row listeners built in
 * onViewCreated. The edit methods (input, applyFunction, backspace, clear, memory, answer) change
 * a shared StringBuilder and redraw both lines through show. evaluate replaces the expression with
 * the plain result and sets justEvaluated, which decides whether the next input starts over or
 * continues from that result. The companion holds the key table, the rand function given to
 * AutoCalc, and static handlers for every key and for the copy dialog.
 */
package com.hello.sandbox.calc.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.hello.miheapp.R
import com.hello.sandbox.calc.core.AutoCalc
import com.hello.sandbox.common.util.ClipboardUtil
import com.hello.sandbox.common.util.ToastUtil
import java.math.BigDecimal
import kotlin.random.Random

/**
 * The calculator shown on the lock screen: 55 keys (11 rows of 5, row N wired through
 * CalcFragmentClickGroup<N>), an expression line and a result line. Function keys wrap the number or
 * bracket just typed ("30" then sin gives "sin(30)"), or open "name(" after an operator. "=" evaluates
 * with [AutoCalc] and tells the [CalcResultChangeListener] the result in plain digits. A long press
 * on the result offers to copy it.
 */
class CalcFragment : Fragment() {

    /**
     * Registered when the fragment is built, so an expression containing "rand(" from the random
     * key can be evaluated on the first press of "=".
     */
    private val calc = AutoCalc().apply {
        registerFunction("rand", CalcFragmentFunctionHolder.FIRST_INSTANCE)
    }

    /**
     * Only evaluate notifies it, and only after a successful calculation.
     */
    private var listener: CalcResultChangeListener? = null

    /**
     * Set in onViewCreated and nulled in onDestroyView, so show and showCopyDialog use safe calls
     * and do nothing while no view exists; expression and memory live in fields and outlast the
     * view.
     */
    private var expressionView: TextView? = null
    private var resultView: TextView? = null

    /**
     * Holds display symbols (−, ×, ÷, π) exactly as typed and is passed to AutoCalc unchanged.
     */
    private val expression = StringBuilder()
    /**
     * Set only by a successful evaluate and reset by every edit method, so it affects just the
     * next key press.
     */
    private var justEvaluated = false
    /**
     * Updated only by a successful evaluate; stays zero until then, so ANS before any result
     * inserts "0".
     */
    private var lastAnswer = BigDecimal.ZERO
    private var memory = BigDecimal.ZERO

    fun setCalcResultChangeListener(listener: CalcResultChangeListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_calc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expressionView = view.findViewById(R.id.calc_expression)
        resultView = view.findViewById(R.id.calc_result)
        // Index i of this list is key row i. Example: KEYS index 22 (key_power) gets groups[22 / 5
        // = 4], the Five group, with selector 22 % 5 = 2.
        val groups = listOf<(Int) -> View.OnClickListener>(
            { CalcFragmentClickGroupOne(this, it) }, { CalcFragmentClickGroupTwo(this, it) },
            { CalcFragmentClickGroupThree(this, it) }, { CalcFragmentClickGroupFour(this, it) },
            { CalcFragmentClickGroupFive(this, it) }, { CalcFragmentClickGroupSix(this, it) },
            { CalcFragmentClickGroupSeven(this, it) }, { CalcFragmentClickGroupEight(this, it) },
            { CalcFragmentClickGroupNine(this, it) }, { CalcFragmentClickGroupTen(this, it) },
            { CalcFragmentClickGroupEleven(this, it) },
        )
        // KEYS must hold exactly 11 × 5 ids in row order; a 56th id would look up groups[11] and
        // throw.
        KEYS.forEachIndexed { index, id ->
            view.findViewById<View>(id).setOnClickListener(groups[index / 5](index % 5))
        }
        // Returning true consumes the long press so no ordinary click follows it.
        resultView?.setOnLongClickListener {
            showCopyDialog()
            true
        }
        // Redraws the kept expression when the view is recreated and clears the result line.
        show(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        expressionView = null
        resultView = null
    }

    /** Appends typed text; after "=" a number starts a new expression and an operator goes on from the result. */
    fun input(text: String) {
        // Example: after "2+3" and "=" the expression is "5"; typing "7" or "00" gives "7" or
        // "00", while "+" gives "5+". A ")" or "mod" also continues from the result.
        if (justEvaluated && (text[0].isDigit() || text[0] == '.' || text == "(" || text == "π" || text == "e")) {
            expression.setLength(0)
        }
        justEvaluated = false
        val last = expression.lastOrNull()
        // Two binary operators never sit side by side: "5+" then "×" becomes "5×", and "2×" then
        // "−" becomes "2−". "mod" is not in BINARY, so it is never replaced.
        if (text in BINARY && last != null && last.toString() in BINARY) {
            expression.setLength(expression.length - 1)
        }
        expression.append(text)
        show(null)
    }

    /** Wraps the operand just typed in the function, or opens "name(" when there is none. */
    fun applyFunction(name: String) {
        justEvaluated = false
        val start = lastOperandStart()
        if (start < expression.length) {
            expression.insert(start, "$name(").append(')')
        } else {
            expression.append(name).append('(')
        }
        show(null)
    }

    fun clear() {
        expression.setLength(0)
        justEvaluated = false
        show(null)
    }

    /** Deletes the last character, or a whole "name(" or "mod". */
    fun backspace() {
        justEvaluated = false
        // Examples: "2+sin(" becomes "2+", "7mod" becomes "7", and "sin(30" loses only the "0".
        // maxOf keeps an empty expression empty.
        val token = Regex("([a-z][a-z0-9]*\\(|mod)$").find(expression)
        expression.setLength(if (token != null) token.range.first else maxOf(0, expression.length - 1))
        show(null)
    }

    /** Evaluates; a result becomes the new expression and goes to the listener in plain digits. */
    fun evaluate() {
        // An empty expression does nothing and leaves the result line as it was.
        if (expression.isEmpty()) return
        // On an error the expression is kept for editing, and lastAnswer, justEvaluated and the
        // listener are left untouched.
        val result = try {
            calc.calculate(expression.toString())
        } catch (e: AutoCalc.CalcError) {
            show(getString(R.string.calc_error))
            return
        }
        val plain = AutoCalc.toPlain(result)
        lastAnswer = result
        expression.setLength(0)
        // The result text becomes the expression so further operators build on it.
        expression.append(plain)
        justEvaluated = true
        show(plain)
        listener?.onChange(plain)
    }

    /** Switches trigonometry between degrees and radians; the key shows the unit in use. */
    fun toggleAngleUnit(key: View) {
        // Changes how AutoCalc evaluates later expressions; the current text is not rewritten. The
        // key view must be a TextView or the cast throws.
        calc.isDegrees = !calc.isDegrees
        (key as TextView).setText(if (calc.isDegrees) R.string.calc_deg else R.string.calc_rad)
    }

    /** Memory keys: 'C' clears, 'R' recalls, '+' and '-' add or subtract the current value. */
    fun memory(op: Char) {
        // 'R' goes through input, so after "=" it replaces the result. Any op other than 'C', 'R'
        // or '+' subtracts. Example: memory 10 with expression "2×3" and '-' leaves memory 4. The
        // expression is evaluated without being changed or redrawn; an empty one counts as zero,
        // and an error leaves memory unchanged.
        when (op) {
            'C' -> memory = BigDecimal.ZERO
            'R' -> input(AutoCalc.toPlain(memory))
            else -> {
                val value = try {
                    if (expression.isEmpty()) BigDecimal.ZERO else calc.calculate(expression.toString())
                } catch (e: AutoCalc.CalcError) {
                    show(getString(R.string.calc_error))
                    return
                }
                memory = if (op == '+') memory.add(value) else memory.subtract(value)
            }
        }
    }

    fun answer() = input(AutoCalc.toPlain(lastAnswer))

    /**
     * Returns where the operand ending the expression begins, or the length when the expression
     * ends in an operator or "(", which makes applyFunction open a new "name(".
     */
    private fun lastOperandStart(): Int {
        var i = expression.length
        if (i > 0 && expression[i - 1] == ')') {
            var depth = 0
            while (i > 0) {
                i--
                if (expression[i] == ')') depth++
                if (expression[i] == '(' && --depth == 0) break
            }
            // Steps back over a function name such as "sin" or "pow10", then forward over digits
            // that belong to a number before it. Example: "2mod(3)" walks back to 0, forward past
            // "2" to 1, finds "mod" there and returns the bracket at 4, so mod stays a binary
            // operator.
            val bracket = i
            while (i > 0 && expression[i - 1].let { it in 'a'..'z' || it.isDigit() }) i--
            while (i < bracket && expression[i].isDigit()) i++
            return if (expression.startsWith("mod", i)) bracket else i
        }
        // A plain number may contain ".", "E", "π" and "e": in "2×1.5E3" the operand starts at
        // index 2.
        while (i > 0 && (expression[i - 1].isDigit() || expression[i - 1] in ".Eπe")) i--
        return i
    }

    /**
     * Passing null clears the result line, so every edit erases the previous result or error
     * message.
     */
    private fun show(result: String?) {
        expressionView?.text = expression
        resultView?.text = result ?: ""
    }

    private fun showCopyDialog() {
        // The dialog copies what the result line shows; once any edit has cleared it, a long press
        // opens nothing.
        val text = resultView?.text?.toString().orEmpty()
        if (text.isEmpty()) return
        val content = layoutInflater.inflate(R.layout.dialog_calc_copy, null)
        content.findViewById<TextView>(R.id.calc_copy_text).text = text
        val dialog = AlertDialog.Builder(requireContext()).setView(content).create()
        content.findViewById<View>(R.id.calc_copy_confirm).setOnClickListener(CalcFragmentDialogClickListener(this, dialog, 0))
        content.findViewById<View>(R.id.calc_copy_cancel).setOnClickListener(DialogPopupClickListener(dialog, 0))
        content.findViewById<View>(R.id.calc_copy_close).setOnClickListener(MultiTargetClickListener(dialog, 0))
        dialog.show()
    }

    companion object {
        /** The 55 keys in row order: row N is CalcFragmentClickGroup<N>, its 5 keys selectors 0..4. */
        private val KEYS = intArrayOf(
            R.id.key_sin, R.id.key_cos, R.id.key_tan, R.id.key_angle, R.id.key_pi,
            R.id.key_asin, R.id.key_acos, R.id.key_atan, R.id.key_e, R.id.key_rand,
            R.id.key_sinh, R.id.key_cosh, R.id.key_tanh, R.id.key_mod, R.id.key_exp10,
            R.id.key_ln, R.id.key_log, R.id.key_exp, R.id.key_pow10, R.id.key_fact,
            R.id.key_square, R.id.key_cube, R.id.key_power, R.id.key_sqrt, R.id.key_cbrt,
            R.id.key_mc, R.id.key_mr, R.id.key_m_plus, R.id.key_m_minus, R.id.key_ans,
            R.id.key_open, R.id.key_close, R.id.key_recip, R.id.key_abs, R.id.key_clear,
            R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_backspace, R.id.key_divide,
            R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_percent, R.id.key_multiply,
            R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_sign, R.id.key_minus,
            R.id.key_0, R.id.key_00, R.id.key_dot, R.id.key_plus, R.id.key_equals,
        )

        /**
         * Operators that replace one another when typed in a row.
         */
        private val BINARY = setOf("+", "−", "×", "÷", "^")

        @JvmStatic
        fun newInstance() = CalcFragment()

        /** rand(x): a random number from 0 up to x, the function this calculator adds to AutoCalc. */
        @JvmStatic
        fun random(actualExpr: String, actualResult: StringBuilder, func: String, resultBD: BigDecimal, testEntryWords: Array<String>): String? {
            // Exactly one argument is allowed; "rand()" or "rand(1,2)" would report this message,
            // depending on how AutoCalc splits the words.
            if (testEntryWords.size != 1) return "$func takes one value"
            actualResult.setLength(0)
            actualResult.append(AutoCalc.toPlain(resultBD.multiply(BigDecimal.valueOf(Random.nextDouble())).setScale(10, java.math.RoundingMode.HALF_UP)))
            return null
        }

        /** Copy in the result dialog: copies the result and closes. */
        @JvmStatic
        fun onCopyConfirmClick(fragment: CalcFragment, dialog: AlertDialog, view: View) {
            // Reads the result line at click time, so an empty string is copied if the view is
            // already gone.
            ClipboardUtil.copy(fragment.resultView?.text?.toString().orEmpty())
            ToastUtil.message(fragment.getString(R.string.calc_copied))
            dialog.dismiss()
        }

        /** Cancel in the result dialog. */
        @JvmStatic
        fun onCopyCancelClick(dialog: AlertDialog, view: View) = dialog.dismiss()

        /** Close mark of the result dialog. */
        @JvmStatic
        fun onCopyCloseClick(dialog: AlertDialog, view: View) = dialog.dismiss()

        /**
         * Function keys go through applyFunction and wrap the last operand; constants, digits and
         * operators go through input and are appended.
         */
        @JvmStatic fun onSinClick(fragment: CalcFragment, key: View) = fragment.applyFunction("sin")
        @JvmStatic fun onCosClick(fragment: CalcFragment, key: View) = fragment.applyFunction("cos")
        @JvmStatic fun onTanClick(fragment: CalcFragment, key: View) = fragment.applyFunction("tan")
        @JvmStatic fun onAngleUnitClick(fragment: CalcFragment, key: View) = fragment.toggleAngleUnit(key)
        @JvmStatic fun onPiClick(fragment: CalcFragment, key: View) = fragment.input("π")

        @JvmStatic fun onAsinClick(fragment: CalcFragment, key: View) = fragment.applyFunction("asin")
        @JvmStatic fun onAcosClick(fragment: CalcFragment, key: View) = fragment.applyFunction("acos")
        @JvmStatic fun onAtanClick(fragment: CalcFragment, key: View) = fragment.applyFunction("atan")
        @JvmStatic fun onEulerClick(fragment: CalcFragment, key: View) = fragment.input("e")
        @JvmStatic fun onRandomClick(fragment: CalcFragment, key: View) = fragment.applyFunction("rand")

        @JvmStatic fun onSinhClick(fragment: CalcFragment, key: View) = fragment.applyFunction("sinh")
        @JvmStatic fun onCoshClick(fragment: CalcFragment, key: View) = fragment.applyFunction("cosh")
        @JvmStatic fun onTanhClick(fragment: CalcFragment, key: View) = fragment.applyFunction("tanh")
        /**
         * Appended as text rather than wrapping, so backspace removes "mod" in one step and
         * lastOperandStart never wraps it.
         */
        @JvmStatic fun onModClick(fragment: CalcFragment, key: View) = fragment.input("mod")
        /**
         * "E" counts as part of a number in lastOperandStart, so sin after "1E3" gives "sin(1E3)".
         */
        @JvmStatic fun onExponentClick(fragment: CalcFragment, key: View) = fragment.input("E")

        @JvmStatic fun onLnClick(fragment: CalcFragment, key: View) = fragment.applyFunction("ln")
        @JvmStatic fun onLogClick(fragment: CalcFragment, key: View) = fragment.applyFunction("log")
        @JvmStatic fun onExpClick(fragment: CalcFragment, key: View) = fragment.applyFunction("exp")
        @JvmStatic fun onPow10Click(fragment: CalcFragment, key: View) = fragment.applyFunction("pow10")
        @JvmStatic fun onFactorialClick(fragment: CalcFragment, key: View) = fragment.applyFunction("fact")

        @JvmStatic fun onSquareClick(fragment: CalcFragment, key: View) = fragment.applyFunction("sqr")
        @JvmStatic fun onCubeClick(fragment: CalcFragment, key: View) = fragment.applyFunction("cube")
        @JvmStatic fun onPowerClick(fragment: CalcFragment, key: View) = fragment.input("^")
        @JvmStatic fun onSqrtClick(fragment: CalcFragment, key: View) = fragment.applyFunction("sqrt")
        @JvmStatic fun onCbrtClick(fragment: CalcFragment, key: View) = fragment.applyFunction("cbrt")

        @JvmStatic fun onMemoryClearClick(fragment: CalcFragment, key: View) = fragment.memory('C')
        @JvmStatic fun onMemoryRecallClick(fragment: CalcFragment, key: View) = fragment.memory('R')
        @JvmStatic fun onMemoryAddClick(fragment: CalcFragment, key: View) = fragment.memory('+')
        @JvmStatic fun onMemorySubtractClick(fragment: CalcFragment, key: View) = fragment.memory('-')
        @JvmStatic fun onAnswerClick(fragment: CalcFragment, key: View) = fragment.answer()

        @JvmStatic fun onOpenBracketClick(fragment: CalcFragment, key: View) = fragment.input("(")
        @JvmStatic fun onCloseBracketClick(fragment: CalcFragment, key: View) = fragment.input(")")
        @JvmStatic fun onReciprocalClick(fragment: CalcFragment, key: View) = fragment.applyFunction("recip")
        @JvmStatic fun onAbsClick(fragment: CalcFragment, key: View) = fragment.applyFunction("abs")
        @JvmStatic fun onClearClick(fragment: CalcFragment, key: View) = fragment.clear()

        @JvmStatic fun onSevenClick(fragment: CalcFragment, key: View) = fragment.input("7")
        @JvmStatic fun onEightClick(fragment: CalcFragment, key: View) = fragment.input("8")
        @JvmStatic fun onNineClick(fragment: CalcFragment, key: View) = fragment.input("9")
        @JvmStatic fun onBackspaceClick(fragment: CalcFragment, key: View) = fragment.backspace()
        @JvmStatic fun onDivideClick(fragment: CalcFragment, key: View) = fragment.input("÷")

        @JvmStatic fun onFourClick(fragment: CalcFragment, key: View) = fragment.input("4")
        @JvmStatic fun onFiveClick(fragment: CalcFragment, key: View) = fragment.input("5")
        @JvmStatic fun onSixClick(fragment: CalcFragment, key: View) = fragment.input("6")
        /**
         * Percent wraps the operand like a function: "50" becomes "percent(50)".
         */
        @JvmStatic fun onPercentClick(fragment: CalcFragment, key: View) = fragment.applyFunction("percent")
        @JvmStatic fun onMultiplyClick(fragment: CalcFragment, key: View) = fragment.input("×")

        @JvmStatic fun onOneClick(fragment: CalcFragment, key: View) = fragment.input("1")
        @JvmStatic fun onTwoClick(fragment: CalcFragment, key: View) = fragment.input("2")
        @JvmStatic fun onThreeClick(fragment: CalcFragment, key: View) = fragment.input("3")
        /**
         * The sign key wraps rather than prefixing a minus: "5" becomes "neg(5)", and "(1+2)"
         * becomes "neg((1+2))".
         */
        @JvmStatic fun onSignClick(fragment: CalcFragment, key: View) = fragment.applyFunction("neg")
        @JvmStatic fun onMinusClick(fragment: CalcFragment, key: View) = fragment.input("−")

        @JvmStatic fun onZeroClick(fragment: CalcFragment, key: View) = fragment.input("0")
        /**
         * Starts with a digit, so after "=" it starts a new expression just as a single digit
         * does.
         */
        @JvmStatic fun onDoubleZeroClick(fragment: CalcFragment, key: View) = fragment.input("00")
        @JvmStatic fun onDotClick(fragment: CalcFragment, key: View) = fragment.input(".")
        @JvmStatic fun onPlusClick(fragment: CalcFragment, key: View) = fragment.input("+")
        /**
         * Evaluates and, on success, leaves justEvaluated set for the next key.
         */
        @JvmStatic fun onEqualsClick(fragment: CalcFragment, key: View) = fragment.evaluate()
    }
}
