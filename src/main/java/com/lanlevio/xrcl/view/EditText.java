/*
 * An EditText subclass whose three constructors each pass their arguments to the platform widget
 * and keep the given Context in a field. The private init uses that stored context to fetch the
 * input method service, so it can only work after a constructor has run, and then registers a
 * focus-change listener on the field.
 */
package com.lanlevio.xrcl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class EditText extends android.widget.EditText {

	private Context context;
	
	public EditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public EditText(Context context) {
		super(context);
		this.context = context;
	}
	
	private InputMethodManager inputMethodManager;

	private void init() {
		
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		

	}



}
