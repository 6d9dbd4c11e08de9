/*
 * Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.AMap (the map controller that a
 * MapView hands out). There is no map renderer here: it keeps the camera, markers, listeners and
 * my-location layer that the code sets, and the MapView draws them plainly.
 */
package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMarkerClickListener {
        /**
         * @return true when the click is handled; false lets the map do its default too (open the
         *         marker's info window and centre the map on it)
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings;

    CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10f);
    final List<MapMarker> markers = new ArrayList<MapMarker>();
    MapMarker infoMarker;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;

    MyLocationStyle myLocationStyle = new MyLocationStyle();
    LatLng myLocation;
    float myLocationAccuracy;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean resumed;
    private boolean sourceActive;

    /**
     * Receives the location source's fixes while it is active.
     */
    private final LocationSource.OnLocationChangedListener locationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!sourceActive || location == null) {
                        return;
                    }
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    myLocationAccuracy = location.getAccuracy();
                    AMap.this.view.invalidate();
                }
            };

    AMap(MapView view) {
        this.view = view;
        this.uiSettings = new UiSettings(view);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateLocationSource();
    }

    /**
     * Shows the my-location layer; while it is on and the map view is resumed, the location source
     * is active.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) {
            myLocation = null;
        }
        updateLocationSource();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition moved = update.apply(camera, view.mapWidth(), view.mapHeight());
        camera = new CameraPosition(moved.target, MapProjection.clampZoom(moved.zoom));
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("MarkerOptions has no position");
        }
        MapMarker marker = new MapMarker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * Removes every marker (and the open info window); the my-location layer stays.
     */
    public void clear() {
        markers.clear();
        infoMarker = null;
        view.invalidate();
    }

    /**
     * The markers that lie inside the view at the current camera, in the order they were added.
     * Before the view has a size, all markers.
     */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<Marker>();
        int width = view.getWidth();
        int height = view.getHeight();
        for (MapMarker marker : markers) {
            if (width == 0 || height == 0) {
                list.add(marker);
            } else {
                float[] p = toScreen(marker.getPosition(), width, height);
                if (p[0] >= 0 && p[0] <= width && p[1] >= 0 && p[1] <= height) {
                    list.add(marker);
                }
            }
        }
        return list;
    }

    /* ---------- used by MapView ---------- */

    /** Screen pixel of a coordinate in a view of the given size. */
    float[] toScreen(LatLng point, int width, int height) {
        float zoom = camera.zoom;
        double dx = MapProjection.x(point.longitude, zoom) - MapProjection.x(camera.target.longitude, zoom);
        double dy = MapProjection.y(point.latitude, zoom) - MapProjection.y(camera.target.latitude, zoom);
        return new float[] {(float) (width / 2.0 + dx), (float) (height / 2.0 + dy)};
    }

    /** Coordinate under a screen pixel. */
    LatLng fromScreen(float sx, float sy, int width, int height) {
        float zoom = camera.zoom;
        double x = MapProjection.x(camera.target.longitude, zoom) + sx - width / 2.0;
        double y = MapProjection.y(camera.target.latitude, zoom) + sy - height / 2.0;
        return MapProjection.toLatLng(x, y, zoom);
    }

    /** Moves the centre by a number of screen pixels (a drag). */
    void panBy(float dx, float dy) {
        float zoom = camera.zoom;
        double x = MapProjection.x(camera.target.longitude, zoom) + dx;
        double y = MapProjection.y(camera.target.latitude, zoom) + dy;
        camera = new CameraPosition(MapProjection.toLatLng(x, y, zoom), zoom);
        view.invalidate();
    }

    /** A tap on a marker: the listener first, then (unless it handled it) the default. */
    void clickMarker(MapMarker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
            moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
        }
    }

    /** A tap on the map itself: closes the info window and tells the listener. */
    void clickMap(LatLng point) {
        infoMarker = null;
        view.invalidate();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateLocationSource();
    }

    /** The map view is gone: the location source stops, markers and listeners are dropped. */
    void destroy() {
        resumed = false;
        updateLocationSource();
        markers.clear();
        infoMarker = null;
        markerClickListener = null;
        mapClickListener = null;
    }

    private void updateLocationSource() {
        boolean wanted = myLocationEnabled && resumed && locationSource != null;
        if (wanted && !sourceActive) {
            sourceActive = true;
            locationSource.activate(locationListener);
        } else if (!wanted && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    /**
     * A marker of this map: it knows its icon and tells the map when it changes.
     */
    final class MapMarker extends Marker {
        final BitmapDescriptor icon;

        MapMarker(MarkerOptions options) {
            super(options.getPosition());
            icon = options.getIcon() != null ? options.getIcon()
                    : BitmapDescriptorFactory.defaultMarker(0f);
        }

        @Override
        protected void onChanged() {
            view.invalidate();
        }

        @Override
        protected void onShowInfoWindow() {
            if (markers.contains(this)) {
                infoMarker = this;
                view.invalidate();
            }
        }
    }
}
