package com.privorix.medicalnetwork.location;

/**
 * Receives the outcome of an asynchronous call (a location fix, a POI search page).
 */
public interface ICallback<T> {
    /**
     * The result may be null; SearchPoi passes null for a failed search.
     */
    void onResult(T result);
}
