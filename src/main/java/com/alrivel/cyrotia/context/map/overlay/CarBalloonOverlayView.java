/*
 * Builds a car balloon view that works like the plain balloon but inflates the car balloon layout.
 * The constructor keeps the title and snippet text views from that layout and adds the inner
 * LinearLayout to this FrameLayout at content size. setData fills both views from an OverlayItem,
 * hiding any whose text is null.
 */
package com.alrivel.cyrotia.context.map.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mapabc.mapapi.core.OverlayItem;
import com.alrivel.cyrotia.R;

public class CarBalloonOverlayView extends FrameLayout {
	private LinearLayout layout;
	private TextView title;
	private TextView snippet;

	public CarBalloonOverlayView(Context context, int balloonBottomOffset) {
		super(context);
		// The bottom padding is the caller's balloonBottomOffset, which lifts the content that
		// many pixels; left and right each get 10 pixels.
		setPadding(10, 0, 10, balloonBottomOffset);
		layout = new LinearLayout(context);
		layout.setVisibility(VISIBLE);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.car_balloon_overlay, layout);
		title = (TextView) v.findViewById(R.id.balloon_item_title);
		snippet = (TextView) v.findViewById(R.id.balloon_item_snippet);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.NO_GRAVITY;

		addView(layout, params);

	}

	/**
	 * @param item
	 *            The OverlayItem to use to populate the contents of this View.
	 */
	public void setData(OverlayItem item) {
		layout.setVisibility(VISIBLE);
		// Visibility is set on every call, both ways, so a view hidden for one item shows again
		// when the next item has text for it.
		if (item.getTitle() != null) {
			title.setVisibility(VISIBLE);
			title.setText(item.getTitle());
		} else {
			title.setVisibility(GONE);
		}
		if (item.getSnippet() != null) {
			snippet.setVisibility(VISIBLE);
			snippet.setText(item.getSnippet());
		} else {
			snippet.setVisibility(GONE);
		}
	}
}
