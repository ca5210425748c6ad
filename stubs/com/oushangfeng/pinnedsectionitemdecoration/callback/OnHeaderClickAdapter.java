// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter):
// a listener with nothing done by default.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public class OnHeaderClickAdapter implements OnHeaderClickListener {
    @Override
    public void onHeaderClick(View view, int id, int position) {
    }

    @Override
    public void onHeaderLongClick(View view, int id, int position) {
    }
}
