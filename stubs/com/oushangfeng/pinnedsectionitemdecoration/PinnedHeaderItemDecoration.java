// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration):
// an ItemDecoration that keeps its builder's settings and header click callback; it pins and draws nothing.
package com.oushangfeng.pinnedsectionitemdecoration;

import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int pinnedHeaderType;
    private final boolean dividerEnabled;
    private final int dividerId;
    private final int[] clickIds;
    private final boolean headerClickDisabled;
    private final OnHeaderClickListener headerClickListener;

    private PinnedHeaderItemDecoration(Builder builder) {
        pinnedHeaderType = builder.type;
        dividerEnabled = builder.dividerEnabled;
        dividerId = builder.dividerId;
        clickIds = builder.clickIds;
        headerClickDisabled = builder.headerClickDisabled;
        headerClickListener = builder.headerClickListener;
    }

    /** The adapter item view type whose rows are section headers. */
    public int getPinnedHeaderType() {
        return pinnedHeaderType;
    }

    /** The ids of the header's child views that report clicks (none: the whole header). */
    public int[] getClickIds() {
        return clickIds;
    }

    public boolean isHeaderClickDisabled() {
        return headerClickDisabled;
    }

    public OnHeaderClickListener getHeaderClickListener() {
        return headerClickListener;
    }

    public static class Builder {
        private final int type;
        private boolean dividerEnabled;
        private int dividerId;
        private int[] clickIds = {};
        private boolean headerClickDisabled;
        private OnHeaderClickListener headerClickListener;

        public Builder(int type) {
            this.type = type;
        }

        public Builder enableDivider(boolean enable) {
            dividerEnabled = enable;
            return this;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder setClickIds(int... ids) {
            clickIds = ids;
            return this;
        }

        public Builder disableHeaderClick(boolean disable) {
            headerClickDisabled = disable;
            return this;
        }

        /**
         * The listener is only stored and never called, since this stub watches no touches; the
         * library calls it when a pinned header, or one of its click ids, is tapped.
         */
        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            headerClickListener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
