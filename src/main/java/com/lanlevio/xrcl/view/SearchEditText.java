/*
 * An EditText that handles its own editor actions and calls one settable listener on a search
 * action or an Enter key press.
 */
package com.lanlevio.xrcl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/** Search box: the keyboard's search (or enter) key hands the box to the listener. */
public class SearchEditText extends EditText {

	public interface OnSearchClickListener {
		void onSearchClick(View view);
	}

	private OnSearchClickListener listener;

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set in the constructor, so any later setOnEditorActionListener call replaces this
		// handler.
		setOnEditorActionListener((v, actionId, event) -> {
			// IME actions may come with a null event; for Enter, only ACTION_DOWN counts, so one
			// press fires once.
			boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
			if (search && listener != null) {
				listener.onSearchClick(this);
			}
			// A search is consumed even when no listener is set.
			return search;
		});
	}

	public void setOnSearchClickListener(OnSearchClickListener listener) {
		this.listener = listener;
	}
}
