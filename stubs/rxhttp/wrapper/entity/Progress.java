// Stand-in for RxHttp's rxhttp.wrapper.entity.Progress: bytes done of a download and the percentage (0-100;
// 0 while the total size is unknown).
package rxhttp.wrapper.entity;

public class Progress {
    private final long currentSize;
    private final long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public int getProgress() {
        return totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
