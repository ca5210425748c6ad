// Stand-in for inuker BluetoothKit (search.SearchRequest): a sequence of scan passes; only its total length is used.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final int duration;

    private SearchRequest(int duration) { this.duration = duration; }

    /** Total scan time in ms over all passes. */
    public int getDuration() { return duration; }

    public static class Builder {
        private int duration;

        public Builder searchBluetoothLeDevice(int duration) { return searchBluetoothLeDevice(duration, 1); }

        public Builder searchBluetoothLeDevice(int duration, int times) { this.duration += duration * times; return this; }

        public Builder searchBluetoothClassicDevice(int duration) { this.duration += duration; return this; }

        public SearchRequest build() { return new SearchRequest(duration); }
    }
}
