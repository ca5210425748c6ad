/*
 * Groups vehicle markers on a Baidu map into numbered circles and draws them using two background
 * looper threads. Items live in mClusterItems. Any change to the data, the map position or the
 * grouping flag calls assignClusters, which posts a full recompute to the calculateCluster thread.
 * That thread sorts only the on-screen items into Cluster objects by distance and hands a snapshot
 * to the addMarker thread, which removes the old markers and adds the new ones. The shared
 * mIsCanceled flag lets a newer recompute stop an older one, and clear() or onDestroy() tear the
 * threads down.
 */
package com.alrivel.cyrotia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClusterOverlayBaidu {
    /**
     * Grouping radius in screen pixels. getScalePerPixel turns it into meters, so a change only
     * takes effect at the next scale recalculation.
     */
    private int mClusterSize = SizeUtils.dp2px(90); //聚合范围
    private static final String DATA = "DATA";
    private List<Marker> mAddMarkers = new ArrayList<Marker>(); //添加的marker
    /**
     * Meters within which a point joins an existing cluster. It stays 0 until the map has loaded,
     * and at 0 only points lying exactly on a cluster center join it.
     */
    private double mClusterDistance;// 聚合距离
    private LruCache<Integer, BitmapDescriptor> mLruCache;
    private List<Cluster> mClusters;// 结果聚合集合
    private CopyOnWriteArrayList<ClusterItem> mClusterItems;//所要聚合的元素
    /**
     * Grouping is off until setIsCluster(true). While it is off, getCluster never merges, so every
     * visible item gets its own marker.
     */
    private boolean mIsCluster;// 是否聚合
    private BaiduMap mAMap;
    private HandlerThread mMarkerHandlerThread = new HandlerThread(
            "addMarker");//在线程中去绘制每一个聚合块
    private HandlerThread mSignClusterThread = new HandlerThread(
            "calculateCluster");//在线程中计算聚合
    private Handler mMarkerHandler;
    private Handler mSignClusterHandler;
    /**
     * Set to true to make a running calculateClusters loop and pending marker additions stop
     * early; calculateClusters resets it when it starts.
     */
    private boolean mIsCanceled = false;
    /**
     * One fade-in animation (alpha 0 to 1) shared by and started on every new marker.
     */
    private AlphaAnimation mADDAnimation = new AlphaAnimation(0, 1); //动画
    /**
     * Set by the map-loaded callback; getScalePerPixel does nothing before then.
     */
    private boolean isLoad = false; //地图是否加载完毕
    private ClusterClickListener mClusterClickListener;

    public interface ClusterClickListener {
        /**
         * 聚合元素点击时回调
         *
         * @param ClusterItems 被点击的聚合元素
         */
        void onClick(Marker marker, ClusterItem ClusterItems);
    }

    /**
     * 构造函数
     *
     * @param amap 地图对象
     */
    public ClusterOverlayBaidu(BaiduMap amap, CopyOnWriteArrayList<ClusterItem> clusterItems) {
        // The projection used by getScalePerPixel only gives real positions once the map has
        // loaded, so the first real scale is computed here.
        amap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                isLoad = true;
                getScalePerPixel();
            }
        });
        // Caches up to 80 circle icons keyed by cluster size. When one is evicted, or evictAll
        // runs in onDestroy, its bitmap is recycled.
        mLruCache = new LruCache<Integer, BitmapDescriptor>(80) {
            @Override
            protected void entryRemoved(boolean evicted, Integer key,
                                        BitmapDescriptor oldValue, BitmapDescriptor newValue) {
                oldValue.getBitmap().recycle();
            }
        };
        // The given list is kept by reference rather than copied, so clear() and later edits act
        // on the caller's list too.
        if (clusterItems != null) {
            mClusterItems = clusterItems;
        } else {
            mClusterItems = new CopyOnWriteArrayList<>();
        }
        mClusters = new ArrayList<>();
        mAMap = amap;
        // Has no effect at this point because isLoad is still false; the distance is set later by
        // the load callback.
        getScalePerPixel();
        amap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Each pan or zoom changes the meters-per-pixel scale and the visible bound, so both
            // the distance and the grouping are redone.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                getScalePerPixel();
                assignClusters();
            }
        });
        amap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (mClusterClickListener == null) {
                    return false;
                }
                // Every marker this overlay adds carries its Cluster in the extra bundle under
                // DATA. Markers without it make this return false, leaving the click unhandled
                // here.
                Bundle bundle = marker.getExtraInfo();
                if (bundle == null) return false;
                Cluster cluster = (Cluster) bundle.getSerializable(DATA);
                if (cluster != null) {
                    if (cluster.getClusterItems().size() == 1) {
                        mClusterClickListener.onClick(marker, cluster.mClusterItems.get(0));
                    } else {
                        // A multi-item cluster is expanded by fitting the map to all its items,
                        // then zooming out 0.9 level so edge markers stay on screen. The resulting
                        // status change triggers a recompute.
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        List<ClusterItem> infoList = cluster.getClusterItems();
                        for (int i = 0; i < infoList.size(); i++) {
                            builder.include(infoList.get(i).getPosition());
                        }
                        LatLngBounds bounds = builder.build();
                        mAMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
                        mAMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(-0.9f)); //缩小
                    }
                    // Returning true consumes the click for cluster markers.
                    return true;
                }
                return false;
            }
        });
        // The handlers must exist before assignClusters posts to mSignClusterHandler.
        initThreadHandler();
        assignClusters();
    }

    public ClusterOverlayBaidu(BaiduMap amap) {
        this(amap, null);
    }

    /**
     * 根据当前屏幕宽度对应的实际距离计算聚合距离
     */
    private void getScalePerPixel() {
        //地图加载完毕
        if (isLoad) {
            //两个点 一个是左上角 一个是右上角
            Point pxpoint = new Point();
            pxpoint.x = 0;
            pxpoint.y = 0;
            Point pxpoint2 = new Point();
            // Distance across the top edge divided by the width in pixels gives meters per pixel,
            // and multiplying by mClusterSize gives the radius. For example, 5400 m across 1080 px
            // is 5 m/px, and a 270 px size gives 1350 m.
            pxpoint2.x = mAMap.getMapStatus().winRound.right;
            pxpoint2.y = 0;
            //左上角坐标
            LatLng geoPoint = mAMap.getProjection().fromScreenLocation(pxpoint);
            //右上角坐标
            LatLng geoPoint2 = mAMap.getProjection().fromScreenLocation(pxpoint2);
            //获取右上角点和左上角的距离 除以 手机宽度
            mClusterDistance = DistanceUtil.getDistance(geoPoint, geoPoint2) / mAMap.getMapStatus().winRound.right * mClusterSize;
        }
    }

    /**
     * 获取聚合元素数量
     *
     * @return 聚合元素数量
     */
    public int getCount() {
        return mClusterItems == null ? 0 : mClusterItems.size();
    }

    /**
     * 设置聚合范围
     */
    public void setClusterSize(int clusterSize) {
        mClusterSize = clusterSize;
    }

    /**
     * 设置是否聚合
     */
    public void setIsCluster(boolean isCluster) {
        // Skips the recompute when the flag does not actually change.
        if (mIsCluster == isCluster) return;
        mIsCluster = isCluster;
        assignClusters();
    }

    /**
     * 设置聚合元素的点击事件
     */
    public void setOnClusterClickListener(
            ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    /**
     * 添加聚合元素,调用getScalePerPixel和assignClusters方法
     *
     * @param clusterItems 聚合元素集合
     */
    public void setClusterItems(CopyOnWriteArrayList<ClusterItem> clusterItems) {
        setClusterItems(clusterItems, true);
    }

    /**
     * 清除聚合所有信息
     */
    public void clear() {
        // Cancels work, drops queued messages and replaces both looper threads with fresh ones, so
        // the overlay stays usable after clear(), unlike after onDestroy().
        mIsCanceled = true;
        mSignClusterHandler.removeCallbacksAndMessages(null);
        mMarkerHandler.removeCallbacksAndMessages(null);
        mMarkerHandlerThread.quit();
        mSignClusterThread.quit();
        mMarkerHandlerThread = new HandlerThread("addMarker");
        mSignClusterThread = new HandlerThread("calculateCluster");
        mMarkerHandlerThread.start();
        mSignClusterThread.start();
        mMarkerHandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
        mSignClusterHandler = new SignClusterHandler(mSignClusterThread.getLooper());
        // Empties the list object itself, which is the caller's list when one was passed in.
        mClusterItems.clear();
        mClusters = new ArrayList<>();
        // A marker thread still running on the old looper sees the looper mismatch in
        // addSingleClusterToMap and removes its own marker. The cancel flag is reset under the
        // same lock.
        synchronized (mAddMarkers) {
            for (Marker marker : mAddMarkers) {
                marker.remove();
            }
            mAddMarkers.clear();
            mIsCanceled = false;
        }
    }

    /**
     * 添加聚合元素，调用getScalePerPixel和assignClusters方法
     *
     * @param clusterItems 聚合元素集合
     * @param isZoom       是否缩放
     */
    public void setClusterItems(CopyOnWriteArrayList<ClusterItem> clusterItems,
                                boolean isZoom) {
        mClusterItems = clusterItems;
        // Fits the map to every item and zooms out 0.9 level, without animation.
        if (isZoom) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ClusterItem item : mClusterItems) {
                builder.include(item.getPosition());
            }
            LatLngBounds bounds = builder.build();
            mAMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
            mAMap.setMapStatus(MapStatusUpdateFactory.zoomBy(-0.9f));
        }
        // The map may have just moved, so the scale is refreshed before regrouping.
        getScalePerPixel();
        assignClusters();
    }

    /**
     * 删除聚合元素
     *
     * @param soid 车辆ID
     */
    public void deleteCluster(int soid) {
        if (mClusterItems.isEmpty()) return;
        // Scans from the end and removes only the first match it finds.
        for (int i = mClusterItems.size() - 1; i >= 0; i--) {
            if (mClusterItems.get(i).getId() == soid) {
                mClusterItems.remove(i);
                break;
            }
        }
        assignClusters();
    }

    /**
     * 更新定位
     */
    public void updateGPS(PackInfo gps) {
        // Changes only the stored position. Markers stay where they are until the next
        // assignClusters, for example from updateMarkerIcon or a map move.
        if (gps == null || mClusterItems.isEmpty()) return;
        for (ClusterItem item : mClusterItems) {
            if (item.getId() == gps.getSoid()) {
                item.setGps(gps);
                break;
            }
        }
    }

    /**
     * 更新聚合图标
     */
    public void updateMarkerIcon() {
        // A full recompute redraws every icon, for example after updateGPS.
        if (mClusterItems.isEmpty()) return;
        assignClusters();
    }

    /**
     * 添加聚合元素
     *
     * @param item 聚合元素
     */
    public void addClusterItem(ClusterItem item) {
        // An item with the same id is removed first and the grouping redone. Because that
        // CALCULATE_CLUSTER message is queued ahead of the one below on the same thread, the full
        // recompute runs without the item, and the new item is then placed on top of the result.
        for (int i = mClusterItems.size() - 1; i >= 0; i--) {
            if (mClusterItems.get(i).getId() == item.getId()) {
                mClusterItems.remove(i);
                assignClusters();
                break;
            }
        }
        Message message = Message.obtain();
        message.what = SignClusterHandler.CALCULATE_SINGLE_CLUSTER;
        message.obj = item;
        mSignClusterHandler.sendMessage(message);
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Unlike clear(), this quits both threads without starting new ones.
        mIsCanceled = true;
        mSignClusterHandler.removeCallbacksAndMessages(null);
        mMarkerHandler.removeCallbacksAndMessages(null);
        mSignClusterThread.quit();
        mMarkerHandlerThread.quit();
        synchronized (mAddMarkers) {
            for (Marker marker : mAddMarkers) {
                marker.remove();
            }
            mAddMarkers.clear();
        }
        // evictAll recycles each cached icon bitmap through entryRemoved.
        mLruCache.evictAll();

    }

    private void initThreadHandler() {
        mMarkerHandlerThread.start();
        mSignClusterThread.start();
        mMarkerHandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
        mSignClusterHandler = new SignClusterHandler(mSignClusterThread.getLooper());
    }

    /**
     * 将聚合元素添加至地图上
     */
    private void addClusterToMap(List<Cluster> clusters) {
        // Old markers are removed under the lock shared with addSingleClusterToMap and clear()
        // before the new set is added.
        synchronized (mAddMarkers) {
            for (Marker marker : mAddMarkers) {
                marker.remove();
            }
            mAddMarkers.clear();
        }
        for (Cluster cluster : clusters) {
            addSingleClusterToMap(cluster);
        }
    }

    /**
     * 将单个聚合元素添加至地图显示
     */
    private void addSingleClusterToMap(Cluster cluster) {
        // Skips building a marker at all when a newer recompute or clear() is pending.
        if (mIsCanceled) return;
        LatLng latlng = cluster.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f)
                .icon(getBitmapDes(cluster.getClusterItems()))
                .position(latlng);
        Marker marker = (Marker) mAMap.addOverlay(markerOptions);
        Bundle bundle = new Bundle();
        // Stores the cluster so the marker click listener can read it back.
        bundle.putSerializable(DATA, cluster);
        marker.setExtraInfo(bundle);
        marker.setAnimation(mADDAnimation);
        marker.startAnimation();
        cluster.setMarker(marker);
        synchronized (mAddMarkers) {
            // Checked again after the marker is built. If a recompute or clear() happened
            // meanwhile, or this runs on a looper that clear() has since replaced, the new marker
            // is removed instead of kept.
            if (mIsCanceled || Looper.myLooper() != mMarkerHandlerThread.getLooper()) {
                marker.remove();
                return;
            }
            //marker对象保存起来,用于清除显示
            mAddMarkers.add(marker);
        }
    }

    /**
     * 对marker进行聚合，根据ClusterItem的集合，重新计算其中的聚合对象
     */
    private void calculateClusters() {
        // Runs on the calculateCluster thread. Clearing the flag marks this as the current
        // recompute; assignClusters sets it again to abort this one mid-loop.
        mIsCanceled = false;
        mClusters.clear();
        for (ClusterItem clusterItem : mClusterItems) {
            if (mIsCanceled) return;
            LatLng latlng = clusterItem.getPosition();
            //可视化区域是否包含要聚合的点
            boolean isInBounds = isPolygonContainsPoint(latlng);
            if (isInBounds) {
                Cluster cluster = getCluster(latlng, mClusters);//根据距离，来计算当前需要加入到cluster对象中或添加一个新的cluster对象
                if (cluster != null) {
                    cluster.addClusterItem(clusterItem);
                } else {
                    cluster = new Cluster(latlng);
                    mClusters.add(cluster);
                    cluster.addClusterItem(clusterItem);
                }
            }
        }
        // A copy is sent so the marker thread iterates a fixed list while the next recompute
        // clears mClusters.
        ArrayList<Cluster> clusters = new ArrayList<>(mClusters);
        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_CLUSTER_LIST;
        message.obj = clusters;
        // A result superseded during the loop is not drawn.
        if (mIsCanceled) return;
        mMarkerHandler.sendMessage(message);
    }

    /**
     * 对marker重新组合
     */
    private void assignClusters() {
        // Setting the flag stops a running recompute. Removing pending CALCULATE_CLUSTER messages
        // collapses a burst of calls into a single recompute.
        mIsCanceled = true;
        mSignClusterHandler.removeMessages(SignClusterHandler.CALCULATE_CLUSTER);
        mSignClusterHandler.sendEmptyMessage(SignClusterHandler.CALCULATE_CLUSTER);
    }

    /**
     * 计算每一个节点
     */
    private void calculateSingleCluster(ClusterItem clusterItem) {
        // Places one new item without regrouping the rest. It joins the first nearby cluster,
        // whose icon is then refreshed, or starts a new cluster that gets its own marker.
        LatLng latlng = clusterItem.getPosition();
        boolean isInBounds = isPolygonContainsPoint(latlng);
        if (!isInBounds) {
            return;
        }
        Cluster cluster = getCluster(latlng, mClusters);
        if (cluster != null) {
            cluster.addClusterItem(clusterItem);
            Message message = Message.obtain();
            message.what = MarkerHandler.UPDATE_SINGLE_CLUSTER;
            message.obj = cluster;
            // A still-pending icon update is dropped and replaced by this one, which runs after 5
            // ms.
            mMarkerHandler.removeMessages(MarkerHandler.UPDATE_SINGLE_CLUSTER);
            mMarkerHandler.sendMessageDelayed(message, 5);
        } else {
            cluster = new Cluster(latlng);
            mClusters.add(cluster);
            cluster.addClusterItem(clusterItem);
            Message message = Message.obtain();
            message.what = MarkerHandler.ADD_SINGLE_CLUSTER;
            message.obj = cluster;
            mMarkerHandler.sendMessage(message);
        }
    }

    /**
     * 判断marker是否在当前可视区域中
     */
    private boolean isPolygonContainsPoint(LatLng point) {
        return mAMap.getMapStatus().bound.contains(point);
    }

    /**
     * 根据一个点获取其所在的Cluster对象
     */
    private Cluster getCluster(LatLng latlng, List<Cluster> clusters) {
        // Merging happens only at zoom 17 or lower with grouping on. The first cluster whose
        // center lies within mClusterDistance wins, so results depend on item order. For example,
        // with a 1350 m radius, a point 900 m from the first cluster joins it even if a later
        // cluster is closer.
        if (mAMap.getMapStatus().zoom <= 17 && mIsCluster) {
            for (Cluster cluster : clusters) {
                LatLng clusterCenterPoint = cluster.getCenterLatLng();
                double distance = DistanceUtil.getDistance(latlng, clusterCenterPoint);
                if (distance <= mClusterDistance) {
                    return cluster;
                }
            }
        }
        return null;
    }

    /**
     * 获取每个聚合点的绘制样式
     */
    private BitmapDescriptor getBitmapDes(List<ClusterItem> data) {
        // A single item shows its vehicle's own icon. If building that icon throws, the blue_point
        // drawable is used instead.
        if (data.size() == 1) {
            try {
                return CyroTiaUtils.getMarkerIconBaidu(data.get(0).getCar(), data.get(0).getGps());
            } catch (Exception e) {
                e.printStackTrace();
                return BitmapDescriptorFactory.fromResource(R.drawable.blue_point);
            }
        } else {
            // Multi-item icons depend only on the count, so a cluster of 5 reuses the same circle
            // as every other cluster of 5.
            BitmapDescriptor ret = mLruCache.get(data.size());
            if (ret == null) {
                ret = BitmapDescriptorFactory.fromBitmap(drawCircle(data.size()));
                mLruCache.put(data.size(), ret);
            }
            return ret;
        }
    }

    /**
     * 绘制带有聚合数量的圆形marker图标
     */
    private Bitmap drawCircle(int count) {
        // At density 3 the radius is 54 px, giving a 108 px square. The filled circle and the
        // white ring both use the radius minus 10 px.
        int radius = SizeUtils.dp2px(18f);
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(ColorUtils.getColor(android.R.color.holo_blue_dark));
        paint.setAlpha(160);
        canvas.drawCircle(radius, radius, radius - 10, paint);
        Paint paintBK = new Paint();
        paintBK.setAntiAlias(true);
        paintBK.setColor(Color.WHITE);
        paintBK.setStyle(Paint.Style.STROKE);
        paintBK.setStrokeWidth(SizeUtils.dp2px(2));
        canvas.drawCircle(radius, radius, radius - 10, paintBK);
        String text = String.valueOf(count);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        // Text size is 12 times the density in pixels, for example 36 px at density 3.
        textPaint.setTextSize((int) (12 * ScreenUtils.getScreenDensity())); //单位为PX,转为SP
        textPaint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // Centers the text: x is half the spare width, and the baseline y sits half the text
        // height below the center. For example, a 108 px bitmap with text bounds 30 px wide and 26
        // px tall gives x 39 and y 67.
        int startX = (bitmap.getWidth() - rect.width()) / 2;
        int startY = (bitmap.getHeight() + rect.height()) / 2;
        canvas.drawText(text, startX, startY, textPaint);
        return bitmap;
    }

    /**
     * 刷新聚合点的图标
     */
    private void updateCluster(Cluster cluster) {
        // A cluster whose marker has not been added yet has nothing to refresh.
        if (cluster.getMarker() == null) return;
        cluster.getMarker().setIcon(getBitmapDes(cluster.getClusterItems()));
    }

    /**
     * 在子线程中处理添加聚合点和刷新聚合点，避免在拖动地图的时候的卡顿
     */
    private class MarkerHandler extends Handler {
        /**
         * Every case runs on the addMarker thread, so map overlays are added and updated off the
         * main thread, one message at a time.
         */
        static final int ADD_CLUSTER_LIST = 0;
        static final int ADD_SINGLE_CLUSTER = 1;
        static final int UPDATE_SINGLE_CLUSTER = 2;

        MarkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case ADD_CLUSTER_LIST:
                    List<Cluster> clusters = (List<Cluster>) message.obj;
                    addClusterToMap(clusters);
                    break;
                case ADD_SINGLE_CLUSTER:
                    Cluster cluster = (Cluster) message.obj;
                    addSingleClusterToMap(cluster);
                    break;
                case UPDATE_SINGLE_CLUSTER:
                    cluster = (Cluster) message.obj;
                    updateCluster(cluster);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理market相聚情况的handler
     */
    private class SignClusterHandler extends Handler {
        /**
         * Both messages run on the calculateCluster thread, so full recomputes and single
         * placements never overlap.
         */
        static final int CALCULATE_CLUSTER = 0;
        static final int CALCULATE_SINGLE_CLUSTER = 1;

        SignClusterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case CALCULATE_CLUSTER:
                    calculateClusters();
                    break;
                case CALCULATE_SINGLE_CLUSTER:
                    ClusterItem item = (ClusterItem) message.obj;
                    // The item is appended to the list here, on this thread, so it is also
                    // included in later full recomputes.
                    mClusterItems.add(item);
                    LogUtils.d("calculate single cluster");
                    calculateSingleCluster(item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取每个聚合点所有包含的ClusterItem点
     */
    public static class Cluster implements Serializable {
        /**
         * The center is the position of the item that created the cluster, and it never moves as
         * more items join.
         */
        private LatLng mLatLng;// 聚合元素中心点位置
        private List<ClusterItem> mClusterItems;// 聚合元素对象
        /**
         * The class is Serializable so it can travel in the marker's Bundle. This field holds the
         * marker drawn for the cluster, set once that marker is added.
         */
        private Marker mMarker;

        Cluster(LatLng latlng) {
            mLatLng = latlng;
            mClusterItems = new ArrayList<ClusterItem>();
        }

        void addClusterItem(ClusterItem clusterItem) {
            mClusterItems.add(clusterItem);
        }

        LatLng getCenterLatLng() {
            return mLatLng;
        }

        void setMarker(Marker marker) {
            mMarker = marker;
        }

        Marker getMarker() {
            return mMarker;
        }

        List<ClusterItem> getClusterItems() {
            return this.mClusterItems;
        }
    }

    /**
     * 聚合元素，包含车辆信息和定位信息
     */
    public static class ClusterItem {
        private NewCarInfo mCar;
        private PackInfo mGps;

        public ClusterItem(NewCarInfo car, PackInfo gps) {
            mCar = car;
            mGps = gps;
        }

        public void setCar(NewCarInfo car) {
            mCar = car;
        }

        public void setGps(PackInfo gps) {
            mGps = gps;
        }

        /**
         * The id is the vehicle's soid; deleteCluster, updateGPS and addClusterItem all match
         * items by it.
         */
        public int getId() {
            return mCar.getSoid();
        }

        public NewCarInfo getCar() {
            return mCar;
        }

        public PackInfo getGps() {
            return mGps;
        }

        /**
         * Recomputed from mGps on every call, so setGps moves the item at the next grouping.
         */
        public LatLng getPosition() {
            return CyroTiaUtils.getLatLngBaidu(mGps);
        }
    }
}
