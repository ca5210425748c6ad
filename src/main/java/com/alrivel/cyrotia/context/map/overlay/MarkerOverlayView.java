/*
 * Builds a marker label view. The constructor inflates the marker layout into an inner
 * LinearLayout, keeps its single title text view, and adds the layout to this FrameLayout at
 * content size. setTitle writes the text and makes the layout visible, while getTitle reads the
 * shown text back as a String.
 */
package com.alrivel.cyrotia.context.map.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrivel.cyrotia.R;

public class MarkerOverlayView extends FrameLayout {
	private LinearLayout mLayout;
	private TextView mTitleTv;

	public MarkerOverlayView(Context context, int balloonBottomOffset) {
		super(context);
		// The bottom padding of balloonBottomOffset pixels sets how far the label sits above the
		// view's bottom edge.
		setPadding(10, 0, 10, balloonBottomOffset);
		mLayout = new LinearLayout(context);
		mLayout.setVisibility(VISIBLE);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.marker_overlay, mLayout);
		mTitleTv = (TextView) v.findViewById(R.id.marker_item_title);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.NO_GRAVITY;
		
		addView(mLayout, params);
	}

	public void setTitle(String title) {
		mTitleTv.setText(title);
		mLayout.setVisibility(VISIBLE);
	}
	
	public String getTitle() {
		return mTitleTv.getText().toString();
	}
}
