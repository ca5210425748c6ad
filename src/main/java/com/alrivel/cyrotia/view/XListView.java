package com.alrivel.cyrotia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

/** A list that can show a "load more" footer row below its items. */
public class XListView extends ListView {

	private TextView mFooter;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable && mFooter == null) {
			mFooter = new TextView(getContext());
			mFooter.setText("加载更多");
			addFooterView(mFooter, null, false);
		} else if (!enable && mFooter != null) {
			removeFooterView(mFooter);
			mFooter = null;
		}
	}
}
