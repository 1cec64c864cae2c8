/*
 * Lays a row of four framed square boxes under a transparent number field that is stretched over
 * the whole view, so focus and keystrokes go to the field while the boxes only mirror how many
 * digits it holds. The field's text watcher sends every edit to onCodeChanged, which repaints the
 * boxes and then tells the listeners. Typing, setText and reset all reach the listeners through
 * that one path, so a listener can also be called by code that sets the text.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hello.sandbox.common.util.MetricsUtil;

/**
 * Entry of a 4-digit code: four boxes that show a dot per typed digit, over a transparent number
 * field that takes the keyboard input. Every change of the text goes to the TextChangeListener; the
 * fourth digit also goes to the OnInputCompleteListener.
 */
public class InputCodeView extends FrameLayout {
    /**
     * Both the number of boxes and the field's maximum length, and the completion check compares
     * against it, so one change here resizes the view and moves the point where input counts as
     * complete.
     */
    private static final int LENGTH = 4;

    /** Told the whole code after every change. */
    public interface TextChangeListener {
        void onTextChange(String text);
    }

    /** Told the code once all four digits are in. */
    public interface OnInputCompleteListener {
        void onInputComplete(String code);
    }

    private final EditText editText;
    private final TextView[] boxes = new TextView[LENGTH];
    private TextChangeListener textChangeListener;
    private OnInputCompleteListener onInputCompleteListener;

    public InputCodeView(Context context) {
        this(context, null);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each box is a 48 dp square, and every box after the first gets a 12 dp left margin, so
        // the row spans 4 × 48 + 3 × 12 = 228 dp.
        int size = MetricsUtil.dp(48f);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.WHITE);
            box.setTextSize(22f);
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(MetricsUtil.dp(1f), Color.WHITE);
            frame.setCornerRadius(MetricsUtil.dp(6f));
            box.setBackground(frame);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = i == 0 ? 0 : MetricsUtil.dp(12f);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row);

        editText = new EditText(context);
        // The numeric password variation asks for a digit keyboard, and the length filter refuses
        // a fifth character, so the text never grows past the number of boxes.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Text, background and cursor are all made transparent so that only the boxes show the
        // input, while the field still takes focus and touches.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses afterTextChanged because the editable already holds the finished text at
                // that point, including text put in by setText.
                onCodeChanged(s.toString());
            }
        });
        // Added after the row, so it is on top in the FrameLayout and receives the touches that
        // open the keyboard.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        this.onInputCompleteListener = listener;
    }

    /**
     * Moves the cursor to the end so further typing appends; the new text reaches the listeners
     * through the text watcher, not through a direct call.
     */
    public void setText(String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    /** Clears the code and opens the keyboard on it. */
    public void reset() {
        // Clearing goes through the watcher, so the listeners are told the empty code before the
        // keyboard is requested.
        setText("");
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then the keyboard is simply not requested.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void onCodeChanged(String code) {
        for (int i = 0; i < LENGTH; i++) {
            // Fills a dot into each box below the code length; for "12", boxes 0 and 1 get a dot
            // and boxes 2 and 3 are emptied.
            boxes[i].setText(i < code.length() ? "●" : "");
        }
        if (textChangeListener != null) {
            textChangeListener.onTextChange(code);
        }
        // Fires on each change that leaves exactly four characters, so a full code set through
        // setText also completes, and deleting then retyping a digit fires it again.
        if (code.length() == LENGTH && onInputCompleteListener != null) {
            onInputCompleteListener.onInputComplete(code);
        }
    }
}
