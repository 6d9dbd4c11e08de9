/*
 * Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.model.Marker (a point placed on the
 * map by AMap.addMarker).
 */
package com.amap.api.maps2d.model;

/**
 * A marker on the map. Only the map makes markers: it subclasses this to hear when the marker
 * changes or asks for its info window.
 */
public class Marker {

    private final LatLng position;
    private String title;

    protected Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        onChanged();
    }

    /**
     * Opens this marker's info window (its title in a bubble above it), closing any other one.
     */
    public void showInfoWindow() {
        onShowInfoWindow();
    }

    /**
     * Called when something shown of the marker changed.
     */
    protected void onChanged() {
    }

    /**
     * Called when the marker's info window is to be shown.
     */
    protected void onShowInfoWindow() {
    }

    @Override
    public String toString() {
        return "Marker[title=" + title + ", position=" + position + "]";
    }
}
