/*
 * Keeps a list of items and rebuilds every marker from it in assignClusters whenever the items,
 * the grouping switch or the camera change. Each marker carries its Cluster as its marker object,
 * which the click listener reads back: a single item goes to the ClusterClickListener, a group
 * zooms the map in. updateGPS only changes an item's position, so its marker moves at the next
 * rebuild.
 */
package com.alrivel.cyrotia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows vehicle items on an AMap as single or grouped markers, the AMap counterpart of
 * ClusterOverlayBaidu. Items closer than the ground distance of mClusterSize screen pixels share
 * one marker while grouping is on and the zoom is 17 or less; grouping is redone after every camera
 * move.
 */
public class ClusterOverlay {
    /**
     * 90 dp in pixels; each rebuild turns this screen width into metres at the current zoom.
     */
    private final int mClusterSize = SizeUtils.dp2px(90); //聚合范围(像素)
    private final AMap mAMap;
    /**
     * List order matters: an item joins the first earlier group within range.
     */
    private final List<ClusterItem> mClusterItems = new ArrayList<>();
    /**
     * The markers on the map now; all are removed and rebuilt on each regrouping.
     */
    private final List<Marker> mAddMarkers = new ArrayList<>();
    /** Group icons by item count. */
    private final SparseArray<BitmapDescriptor> mIconCache = new SparseArray<>();
    /**
     * Off until setIsCluster(true), so each item gets its own marker at first.
     */
    private boolean mIsCluster;
    private ClusterClickListener mClusterClickListener;

    public interface ClusterClickListener {
        /**
         * 单个聚合元素点击时回调
         */
        void onClick(Marker marker, ClusterItem clusterItem);
    }

    public ClusterOverlay(AMap amap) {
        mAMap = amap;
        amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            // Only a finished camera move regroups, so markers are not rebuilt on every frame of a
            // drag or animation.
            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                assignClusters();
            }
        });
        amap.setOnMarkerClickListener(marker -> {
            // Returning false leaves markers not made by this overlay to the map's own handling.
            if (!(marker.getObject() instanceof Cluster)) return false;
            Cluster cluster = (Cluster) marker.getObject();
            if (cluster.items.size() == 1) {
                if (mClusterClickListener != null) mClusterClickListener.onClick(marker, cluster.items.get(0));
            } else {
                // A group tap zooms in to show all its items.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (ClusterItem item : cluster.items) builder.include(item.getPosition());
                // 50 dp of padding; when the animation ends, onCameraChangeFinish regroups at the
                // new zoom.
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SizeUtils.dp2px(50)));
            }
            // Returning true consumes the tap on this overlay's markers.
            return true;
        });
    }

    public int getCount() {
        return mClusterItems.size();
    }

    public void setIsCluster(boolean isCluster) {
        // Setting the same value again does not redraw.
        if (mIsCluster == isCluster) return;
        mIsCluster = isCluster;
        assignClusters();
    }

    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    /**
     * Replaces the items; with isZoom the camera is fitted to them first.
     */
    public void setClusterItems(List<ClusterItem> clusterItems, boolean isZoom) {
        mClusterItems.clear();
        // The items are copied into this overlay's own list, so later changes to the caller's list
        // do not reach it.
        mClusterItems.addAll(clusterItems);
        // An empty list leaves the camera where it is; assignClusters then removes every marker.
        if (isZoom && !mClusterItems.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ClusterItem item : mClusterItems) builder.include(item.getPosition());
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SizeUtils.dp2px(50)));
        }
        assignClusters();
    }

    /**
     * Adds an item, replacing one with the same car.
     */
    public void addClusterItem(ClusterItem item) {
        // Removing by id first keeps at most one item per car; the new item goes to the end of the
        // list.
        removeItem(item.getId());
        mClusterItems.add(item);
        assignClusters();
    }

    public void deleteCluster(int soid) {
        // Redraws only when an item was removed.
        if (removeItem(soid)) assignClusters();
    }

    /**
     * Moves the item of that car; the markers follow at the next regrouping.
     */
    public void updateGPS(PackInfo gps) {
        if (gps == null) return;
        for (ClusterItem item : mClusterItems) {
            // Only the first item with that soid is updated; a soid with no item is ignored.
            if (item.getId() == gps.getSoid()) {
                item.setGps(gps);
                break;
            }
        }
    }

    public void updateMarkerIcon() {
        // With no items there is nothing to refresh: each path that empties the list has already
        // removed the markers.
        if (mClusterItems.isEmpty()) return;
        assignClusters();
    }

    public void clear() {
        mClusterItems.clear();
        // The items and markers go, but the group icon cache stays.
        removeMarkers();
    }

    public void onDestroy() {
        clear();
        // The only place the cached group icons are dropped.
        mIconCache.clear();
    }

    private boolean removeItem(int soid) {
        // Searches from the end and removes one item at most.
        for (int i = mClusterItems.size() - 1; i >= 0; i--) {
            if (mClusterItems.get(i).getId() == soid) {
                mClusterItems.remove(i);
                return true;
            }
        }
        return false;
    }

    private void removeMarkers() {
        for (Marker marker : mAddMarkers) marker.remove();
        mAddMarkers.clear();
    }

    /**
     * 重新计算聚合并绘制
     */
    private void assignClusters() {
        // Metres on the ground that mClusterSize pixels cover at the current zoom.
        Projection projection = mAMap.getProjection();
        // Ground length of a horizontal screen line mClusterSize pixels long; at 270 px and 2 m
        // per pixel this is 540 m.
        double clusterDistance = AMapUtils.calculateLineDistance(projection.fromScreenLocation(new Point(0, 0)),
                projection.fromScreenLocation(new Point(mClusterSize, 0)));
        // Above zoom 17 every item gets its own marker even while grouping is on.
        boolean group = mIsCluster && mAMap.getCameraPosition().zoom <= 17;
        List<Cluster> clusters = new ArrayList<>();
        for (ClusterItem item : mClusterItems) {
            LatLng position = item.getPosition();
            // An item without a position stays in the list but gets no marker.
            if (position == null) continue;
            Cluster target = null;
            if (group) {
                // Grouping is greedy, measured from each group's first item: with a limit of 500 m
                // and A, B, C each 300 m apart in a line, B joins A, but C, 600 m from A, starts
                // its own group.
                for (Cluster cluster : clusters) {
                    if (AMapUtils.calculateLineDistance(position, cluster.center) <= clusterDistance) {
                        target = cluster;
                        break;
                    }
                }
            }
            if (target == null) {
                target = new Cluster(position);
                clusters.add(target);
            }
            target.items.add(item);
        }
        // The old markers are removed only after the new groups are computed.
        removeMarkers();
        for (Cluster cluster : clusters) {
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(cluster.center)
                    .icon(getBitmapDes(cluster.items)));
            // Lets the click listener find the group behind the marker.
            marker.setObject(cluster);
            mAddMarkers.add(marker);
        }
    }

    /**
     * A single item shows its vehicle icon (the blue point if that fails), a group a circle with
     * its count.
     */
    private BitmapDescriptor getBitmapDes(List<ClusterItem> items) {
        if (items.size() == 1) {
            try {
                // Any exception from building the vehicle icon falls back to the blue point.
                return CyroTiaUtils.getMarkerIcon(items.get(0).getCar(), items.get(0).getGps());
            } catch (Exception e) {
                e.printStackTrace();
                return BitmapDescriptorFactory.fromResource(R.drawable.blue_point);
            }
        }
        // Keyed by count, so all groups of, say, 3 items share one descriptor.
        BitmapDescriptor icon = mIconCache.get(items.size());
        if (icon == null) {
            icon = BitmapDescriptorFactory.fromBitmap(drawCircle(items.size()));
            mIconCache.put(items.size(), icon);
        }
        return icon;
    }

    /**
     * 绘制带有聚合数量的圆形图标
     */
    private Bitmap drawCircle(int count) {
        // The bitmap is 36 dp square; the circle's radius is 10 px short of half, leaving a
        // transparent rim.
        int radius = SizeUtils.dp2px(18f);
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 160 of 255 makes the circle partly see-through.
        paint.setColor(Color.argb(160, 0x00, 0x99, 0xCC));
        canvas.drawCircle(radius, radius, radius - 10, paint);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * ScreenUtils.getScreenDensity());
        String text = String.valueOf(count);
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // The text's baseline sits half its height below the middle: a 108 px bitmap and 24 px
        // text put it at 66.
        canvas.drawText(text, (bitmap.getWidth() - rect.width()) / 2f, (bitmap.getHeight() + rect.height()) / 2f, textPaint);
        return bitmap;
    }

    /**
     * The items drawn as one marker, placed at the first item's position.
     */
    private static class Cluster {
        /**
         * Fixed at the first item's position, not the average of the group.
         */
        final LatLng center;
        final List<ClusterItem> items = new ArrayList<>();

        Cluster(LatLng center) {
            this.center = center;
        }
    }

    /**
     * 聚合元素，包含车辆信息和定位信息
     */
    public static class ClusterItem {
        private final NewCarInfo mCar;
        /**
         * Not final: updateGPS replaces it.
         */
        private PackInfo mGps;

        public ClusterItem(NewCarInfo car, PackInfo gps) {
            mCar = car;
            mGps = gps;
        }

        void setGps(PackInfo gps) {
            mGps = gps;
        }

        /**
         * The car's soid identifies the item for replacing, deleting and updateGPS.
         */
        int getId() {
            return mCar.getSoid();
        }

        public NewCarInfo getCar() {
            return mCar;
        }

        public PackInfo getGps() {
            return mGps;
        }

        LatLng getPosition() {
            // May give null, and such items are skipped in assignClusters.
            return CyroTiaUtils.getLatLng(mGps);
        }
    }
}
