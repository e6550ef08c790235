/*
 * Holds the value in current, inside minValue..maxValue, and shows it in the text field through
 * updateView after every change. Button clicks and typed input both end in changeCurrent, which
 * wraps values that go past either end. onLongClick sets incrementing or decrementing and posts
 * changeRunnable once, and onTouch clears both flags on release. validateInput checks typed text
 * when the field loses focus or a button is clicked.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The launcher's own number picker, used by the widget size dialog: an up button, a text field and
 * a down button. A tap steps the value by one, a long press keeps stepping every repeatDelay ms
 * until the button is released, and the value wraps around at both ends of the range. Typed text is
 * taken when the field loses focus.
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, View.OnFocusChangeListener {
    static final char[] DIGIT_CHARACTERS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    /**
     * Created on the constructing thread's looper, normally the UI thread, so changeRunnable runs
     * there.
     */
    final Handler handler = new Handler();
    final InputFilter numberInputFilter = new NumberPickerKeyListener(this);
    private final Runnable changeRunnable = new NumberPickerChangeRunnable(this);
    private final EditText text;
    private final View incrementButton;
    private final View decrementButton;
    /**
     * Texts shown instead of numbers; nothing sets them, so the picker shows numbers.
     */
    String[] displayedValues;
    int minValue = 0;
    int maxValue = 200;
    int current = 0;
    boolean incrementing;
    boolean decrementing;
    long repeatDelay = 300;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.number_picker, this, true);
        this.incrementButton = findViewById(R.id.increment);
        this.decrementButton = findViewById(R.id.decrement);
        for (View button : new View[] { this.incrementButton, this.decrementButton }) {
            button.setOnClickListener(this);
            button.setOnLongClickListener(this);
            button.setOnTouchListener(this);
        }
        this.text = (EditText) findViewById(R.id.timepicker_input);
        this.text.setOnFocusChangeListener(this);
        // Input passes through NumberPickerInputFilter, and the soft keyboard is asked for
        // numbers.
        this.text.setFilters(new InputFilter[] { new NumberPickerInputFilter(this) });
        this.text.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        updateView();
    }

    /**
     * Sets the range and moves the value to its start.
     */
    public void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
        // setRange resets the value to min, so call setCurrent after it.
        this.current = min;
        updateView();
    }

    public void setCurrent(int value) {
        // No range check here, unlike changeCurrent; the value is shown as given.
        this.current = value;
        updateView();
    }

    public int getCurrent() {
        return this.current;
    }

    /**
     * Unparsable text gives the start of the range.
     */
    int parseValue(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return this.minValue;
        }
    }

    /**
     * Past the end of the range the value wraps to its start, and below the start to its end.
     */
    void changeCurrent(int value) {
        // Range 1..4: stepping up from 4 gives 1 and stepping down from 1 gives 4. A value far
        // outside the range wraps the same way, to the opposite end.
        if (value > this.maxValue) {
            value = this.minValue;
        } else if (value < this.minValue) {
            value = this.maxValue;
        }
        this.current = value;
        updateView();
    }

    private void updateView() {
        this.text.setText(String.valueOf(this.current));
        // Puts the cursor at the end of the new text.
        this.text.setSelection(this.text.getText().length());
    }

    private void validateInput() {
        String str = this.text.getText().toString();
        int value = parseValue(str);
        // Empty, unparsable, out-of-range or unchanged text is dropped and the field shows current
        // again. With range 0..200, typing 250 snaps back.
        if (str.length() > 0 && value >= this.minValue && value <= this.maxValue && value != this.current) {
            changeCurrent(value);
        } else {
            updateView();
        }
    }

    @Override
    public void onClick(View view) {
        // Commits typed text first, so typing 7 and pressing up gives 8.
        validateInput();
        if (!this.text.hasFocus()) {
            this.text.requestFocus();
        }
        if (view == this.incrementButton) {
            changeCurrent(this.current + 1);
        } else if (view == this.decrementButton) {
            changeCurrent(this.current - 1);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Dropping focus before the repeat also commits any typed text, through onFocusChange.
        this.text.clearFocus();
        this.incrementing = view == this.incrementButton;
        this.decrementing = view == this.decrementButton;
        // Posted once; the flags set above tell it which way to step.
        this.handler.post(this.changeRunnable);
        return true;
    }

    /**
     * Ends a long-press repeat when the finger leaves the button.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.incrementing = false;
            this.decrementing = false;
        }
        // Returns false so the button's own click and long-click handling still run.
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing; text is checked only when the field loses focus.
        if (!hasFocus) {
            validateInput();
        }
    }
}
