package com.alrivel.cyrotia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull to refresh for a plain layout: a downward drag on the touched layout of more than a fifth of
 * its height puts a "refreshing" row at the top of the content layout and tells the listener once,
 * until setRefreshingCompleted().
 */
public class LayoutAdder {

	/** Told when the user pulls to refresh. */
	public interface PullToRefreshListener {
		void onPullToRefreshing();
	}

	private final TextView mHeader;
	private PullToRefreshListener mListener;
	private boolean mRefreshing;
	private float mDownY;

	@SuppressLint("ClickableViewAccessibility")
	public LayoutAdder(LinearLayout content, final View touched, Context context) {
		mHeader = new TextView(context);
		mHeader.setText("正在刷新...");
		mHeader.setVisibility(View.GONE);
		content.addView(mHeader, 0);
		touched.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mDownY = event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_UP
					&& event.getY() - mDownY > v.getHeight() / 5f && !mRefreshing && mListener != null) {
				mRefreshing = true;
				mHeader.setVisibility(View.VISIBLE);
				mListener.onPullToRefreshing();
			}
			return event.getAction() == MotionEvent.ACTION_DOWN;
		});
	}

	public void setOnPullToRefreshListener(PullToRefreshListener listener) {
		mListener = listener;
	}

	public void setRefreshingCompleted() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
	}
}
