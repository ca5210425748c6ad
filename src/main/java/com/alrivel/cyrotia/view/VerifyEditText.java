/*
 * The field takes digits only and is capped at CODE_LENGTH characters. A text watcher checks the
 * length after every change and, when it equals CODE_LENGTH, calls the listeners in the order they
 * were added. clearContent empties the field for a new code without calling them.
 */
package com.alrivel.cyrotia.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry for an SMS code of CODE_LENGTH digits. Every listener gets the code once the last digit
 * is typed.
 */
public class VerifyEditText extends AppCompatEditText {
    /**
     * Drives both the length cap and the completion check, so changing it changes both.
     */
    public static final int CODE_LENGTH = 6;

    public interface InputCompleteListener {
        void onComplete(String code);
    }

    /**
     * Listeners are never removed, and one added twice is called twice.
     */
    private final List<InputCompleteListener> listeners = new ArrayList<>();

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters the layout set, such as a maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires every time the length reaches six, so deleting a digit and typing it again
                // reports the code again.
                if (s.length() == CODE_LENGTH) {
                    // Iterates a copy, so a listener that adds another does not break the loop;
                    // the new one is called from the next completion on.
                    for (InputCompleteListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(s.toString());
                    }
                }
            }
        });
    }

    public void addInputCompleteListener(InputCompleteListener listener) {
        listeners.add(listener);
    }

    public void clearContent() {
        setText("");
    }
}
