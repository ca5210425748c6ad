/*
 * Draws a driving route on an AMap map. addToMap walks each DriveStep of the path, puts a marker
 * at the start of every step, and collects all step points into one polyline. When colouring is on
 * and the steps carry traffic (TMC) sections, it builds a second polyline from those sections with
 * one colour per edge, and draws only that one; otherwise it draws the plain single-colour line.
 * The map, start and end points and drawing helpers come from RouteOverlay, and removeFromMap
 * undoes the drawing. Static helpers measure spherical distance in metres and interpolate a point
 * between two coordinates.
 */
package com.alrivel.cyrotia.entity.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.blankj.utilcode.util.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物
 */
public class DrivingRouteOverlay extends RouteOverlay {
    /**
     * Plain route line; it is rebuilt from scratch on each addToMap call and drawn only when the
     * coloured line is not used.
     */
    private PolylineOptions mPolylineOptions;
    private DrivePath drivePath;
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    private boolean throughPointMarkerVisible = true;
    /**
     * Defaults to true, so traffic colouring is used whenever the path has TMC sections.
     */
    private boolean isColorfulline = true;
    /**
     * Traffic-coloured line built by colorWayUpdate; it stays null until a coloured draw happens.
     */
    private PolylineOptions mPolylineOptionscolor;
    /**
     * Line width; a width of 0 makes addToMap draw nothing.
     */
    private float mWidth = 25;

    /**
     * 通过此构造函数创建驾车路线图层。
     */
    public DrivingRouteOverlay(AMap amap, DrivePath path, LatLonPoint start,
            LatLonPoint end) {
        // The inherited startPoint and endPoint set here later open and close the coloured line
        // and define the bounds.
        mAMap = amap;
        this.drivePath = path;
        startPoint = convertToLatLng(start);
        endPoint = convertToLatLng(end);
    }

    /**
     * Passes longitude as x and latitude as y, matching the order of the four-number overload.
     */
    public static int calculateDistance(LatLng latLng1, LatLng latLng2) {
        return calculateDistance(latLng1.longitude, latLng1.latitude, latLng2.longitude, latLng2.latitude);
    }

    /**
     * 按两点在球面上的弦长求大圆距离（米）
     */
    public static int calculateDistance(double x1, double y1, double x2, double y2) {
        // Multiplying by pi/180 converts degrees to radians.
        double lng1 = x1 * 0.01745329251994329;
        double lat1 = y1 * 0.01745329251994329;
        double lng2 = x2 * 0.01745329251994329;
        double lat2 = y2 * 0.01745329251994329;
        double sinLng1 = Math.sin(lng1);
        double sinLat1 = Math.sin(lat1);
        double cosLng1 = Math.cos(lng1);
        double cosLat1 = Math.cos(lat1);
        double sinLng2 = Math.sin(lng2);
        double sinLat2 = Math.sin(lat2);
        double cosLng2 = Math.cos(lng2);
        double cosLat2 = Math.cos(lat2);
        // dx, dy and dz are the differences between the two points' unit-sphere position vectors,
        // so chord is their straight-line distance on a sphere of radius 1.
        double dx = cosLng1 * cosLat1 - cosLng2 * cosLat2;
        double dy = cosLat1 * sinLng1 - cosLat2 * sinLng2;
        double dz = sinLat1 - sinLat2;
        double chord = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // asin(chord/2) is half the central angle, so scaling it by the constant gives the arc
        // length in metres, as the doc states; the cast truncates toward zero, and identical
        // points give 0.
        return (int) (Math.asin(chord / 2.0) * 1.27420015798544E07);
    }

    /**
     * Returns the point dis metres from sPt toward ePt by scaling the latitude and longitude
     * differences linearly; for example, 50 over a 200 m span lands a quarter of the way.
     * Coincident points give a total of 0, which makes scale infinite or NaN and the returned
     * coordinates NaN.
     */
    public static LatLng getPointForDis(LatLng sPt, LatLng ePt, double dis) {
        double totalDistance = calculateDistance(sPt, ePt);
        double scale = dis / totalDistance;
        double latDis = ePt.latitude - sPt.latitude;
        double lngDis = ePt.longitude - sPt.longitude;
        return new LatLng(sPt.latitude + scale * latDis, sPt.longitude + scale * lngDis);
    }

    /**
     * 设置路线是否分段颜色显示
     * @param iscolorfulline
     */
    public void setIsColorfulline(boolean iscolorfulline){
        isColorfulline = iscolorfulline;
    }

    /**
     * 获取路线的宽度。
     * @return 路线宽度。
     */
    @Override
    public float getRouteWidth() {
        return mWidth;
    }

    /**
     * 设置路线的宽度。
     * @param width
     */
    public void setRouteWidth(float width) {
        mWidth = width;
    }

    /**
     * 添加驾车路线添加到地图中。
     */
    public void addToMap() {
        // Rebuilding the options before the checks means a repeated call never appends to the
        // points of an earlier call.
        initPolylineOptions();
        try {
            if (mAMap == null) {
                return;
            }
            // A zero width or a missing path skips drawing entirely.
            if (mWidth == 0 || drivePath == null) {
                return;
            }
            List<TMC> tmcs = new ArrayList<>();
            for (DriveStep step : drivePath.getSteps()) {
                List<LatLonPoint> latLonPointList = step.getPolyline();
                // TMC sections from all steps are joined in step order, so the coloured line
                // follows the whole route.
                tmcs.addAll(step.getTMCs());
                // Each step's marker sits at the step's first polyline point; an empty step
                // polyline makes get(0) throw, the catch below swallows it, and no line is added.
                addDrivingStationMarkers(step, convertToLatLng(latLonPointList.get(0)));
                for (LatLonPoint latLonPoint : latLonPointList) {
                    mPolylineOptions.add(convertToLatLng(latLonPoint));
                }
            }
            // Colouring needs at least one TMC; without one, or when colouring is off, the plain
            // line is drawn.
            if (isColorfulline && tmcs.size() > 0) {
                colorWayUpdate(tmcs);
                showcolorPolyline();
            } else {
                showPolyline();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void initPolylineOptions() {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        // Uses getDriveColor and getRouteWidth rather than the fields, so overrides of those
        // methods affect the plain line.
        mPolylineOptions.color(getDriveColor()).width(getRouteWidth());
    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);
    }

    private void showcolorPolyline(){
        addPolyLine(mPolylineOptionscolor);
    }

    /**
     * Builds the coloured line as the start point, then the TMC vertices, then the end point, with
     * colorList holding one colour per edge between consecutive vertices.
     */
    private void colorWayUpdate(List<TMC> tmcSection) {
        if (mAMap == null) {
            return;
        }
        if (tmcSection == null || tmcSection.size() <= 0) {
            return;
        }
        mPolylineOptionscolor = null;
        mPolylineOptionscolor = new PolylineOptions();
        mPolylineOptionscolor.width(getRouteWidth());
        List<Integer> colorList = new ArrayList<>();

        // The lead-in edge from the start point to the first TMC point uses the drive colour.
        mPolylineOptionscolor.add(startPoint);
        mPolylineOptionscolor.add(convertToLatLng(tmcSection.get(0).getPolyline().get(0)));
        colorList.add(getDriveColor());

        // Index 0 of every section is skipped (the first section's was added above), and its other
        // points get that section's status colour. Example: sections of 3 and 2 points give 6
        // vertices (start, first point, 2, 1, end) and 5 colours (lead-in, 2, 1, tail).
        for (int i = 0; i < tmcSection.size(); i++) {
            TMC tmcSeg = tmcSection.get(i);
            int segColor = getColor(tmcSeg.getStatus());
            List<LatLonPoint> tmcPolyline = tmcSeg.getPolyline();
            for (int latLonIndex = 1; latLonIndex < tmcPolyline.size(); latLonIndex++) {
                mPolylineOptionscolor.add(convertToLatLng(tmcPolyline.get(latLonIndex)));
                colorList.add(segColor);
            }
        }
        // The closing edge to the end point also uses the drive colour.
        mPolylineOptionscolor.add(endPoint);
        colorList.add(getDriveColor());
        mPolylineOptionscolor.colorValues(colorList);
    }

    /**
     * Maps the four known traffic status strings to holo colours, from green through orange and
     * light red to dark red; any other status falls back to the drive colour, and a null status
     * makes the String switch throw.
     */
    private int getColor(String status) {
        switch (status) {
            case "畅通":
                return ColorUtils.getColor(android.R.color.holo_green_light);
            case "缓行":
                return ColorUtils.getColor(android.R.color.holo_orange_light);
            case "拥堵":
                return ColorUtils.getColor(android.R.color.holo_red_light);
            case "严重拥堵":
                return ColorUtils.getColor(android.R.color.holo_red_dark);
        }
        return getDriveColor();
    }

    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    private void addDrivingStationMarkers(DriveStep driveStep, LatLng position) {
        // The title puts the step action and road on two lines, the snippet shows the instruction,
        // visibility follows the inherited nodeIconVisible flag, and the anchor centres the icon
        // on the point.
        addStationMarker(new MarkerOptions()
                .position(position)
                .title("方向:" + driveStep.getAction() + "\n道路:" + driveStep.getRoad())
                .snippet(driveStep.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f).icon(getDriveBitmapDescriptor()));
    }

    @Override
    protected LatLngBounds getLatLngBounds() {
        // The bounds cover only the start and end points, not the route vertices between them.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        return b.build();
    }


    /**
     * 设置显示此"routeOverlay"上的途经点图标
     *
     * @param visibility true：显示,false:不显示
     */
    public void setThroughPointIconVisibility(boolean visibility) {
        try {
            throughPointMarkerVisible = visibility;

            // Applies the visibility to each marker already in the list; with an empty list only
            // the flag changes.
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).setVisible(visibility);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 去掉DrivingLineOverlay上的线。
     */
    @Override
    public void removeFromMap() {
        try {
            // Parent removal runs first; then each through-point marker is removed and the list is
            // cleared, so a second call has nothing left to remove.
            super.removeFromMap();
            if (throughPointMarkerList != null && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();
                }
                throughPointMarkerList.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
