/*
 * Stand-in for the AMap search SDK class com.amap.api.services.core.PoiItem (one point of
 * interest in a search result).
 */
package com.amap.api.services.core;

/**
 * A place: its name (title), its address (snippet), where it is, and how far it lies from the
 * centre of the search that found it.
 */
public class PoiItem {

    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private int distance = -1;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * Metres from the centre of the search bound, or -1 when the search had no bound.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
