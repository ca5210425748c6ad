// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener).
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

/**
 * Header click and long-click callbacks.
 */
public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
