package com.alrivel.cyrotia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An on/off switch (the older login screen's login-type switch): a click flips it, shows its on or
 * off text and tells the listener. Starts on, as the login screen starts on user login (its on state).
 */
public class SwitchButton extends TextView {

	/** Told the new state after each flip. */
	public interface OnCheckedChangeListener {
		void ChenckChanged(boolean isChecked);
	}

	private CharSequence mTextOn = "", mTextOff = "";
	private boolean mChecked = true;
	private OnCheckedChangeListener mListener;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnClickListener(v -> {
			mChecked = !mChecked;
			setText(mChecked ? mTextOn : mTextOff);
			if (mListener != null) mListener.ChenckChanged(mChecked);
		});
	}

	public void setTextOn(CharSequence text) {
		mTextOn = text;
		if (mChecked) setText(text);
	}

	public void setTextOff(CharSequence text) {
		mTextOff = text;
		if (!mChecked) setText(text);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}
}
