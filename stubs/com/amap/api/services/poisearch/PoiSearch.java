/*
 * Stand-in for the AMap search SDK class com.amap.api.services.poisearch.PoiSearch (a POI
 * search on the maker's servers), with its Query, SearchBound and OnPoiSearchListener. There is
 * no server here: it searches the small POI file com/amap/api/services/pois.json (in stubs/,
 * read from the classpath) the same way: by keyword, within a distance of a point, in pages.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * searchPOIAsyn() searches for the query as it is at that moment and hands one page to the
 * listener's onPoiSearched(result, 0), posted to the main looper.
 * <p>
 * A POI matches when the keyword is part of its name or of its type (药店, 诊所 or 医院), and, if
 * the query names types, its type is one of them. With a bound, only POIs within its radius count,
 * nearest first, each with its distance; without one, the POIs of the query's city, in file order.
 * Pages are numbered from 0.
 */
public class PoiSearch {

    private static final String DATA = "/com/amap/api/services/pois.json";
    private static List<Place> places;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        /**
         * @param rCode 0 when the search ran
         */
        void onPoiSearched(PoiResult result, int rCode);
    }

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query searched = query.copy();
        final SearchBound within = bound;
        handler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = search(searched, within);
                if (listener != null) {
                    listener.onPoiSearched(result, 0);
                }
            }
        });
    }

    static PoiResult search(Query query, SearchBound bound) {
        String keyword = query.query == null ? "" : query.query.trim();
        List<String> types = new ArrayList<String>();
        if (query.category != null) {
            for (String type : query.category.split("\\|")) {
                if (type.trim().length() > 0) {
                    types.add(type.trim());
                }
            }
        }
        String city = query.city == null ? "" : query.city.trim();

        List<PoiItem> found = new ArrayList<PoiItem>();
        for (Place place : places()) {
            if (keyword.length() > 0 && !place.title.contains(keyword) && !place.type.contains(keyword)) {
                continue;
            }
            if (!types.isEmpty() && !types.contains(place.type)) {
                continue;
            }
            PoiItem item = new PoiItem(new LatLonPoint(place.lat, place.lng), place.title, place.address);
            if (bound != null) {
                double metres = distance(bound.center.getLatitude(), bound.center.getLongitude(),
                        place.lat, place.lng);
                if (metres > bound.radius) {
                    continue;
                }
                item.setDistance((int) Math.round(metres));
            } else if (city.length() > 0 && !(place.city.startsWith(city) || city.startsWith(place.city))) {
                continue;
            }
            found.add(item);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }

        int size = Math.max(1, query.pageSize);
        int pageCount = Math.max(1, (found.size() + size - 1) / size);
        int from = Math.min(found.size(), Math.max(0, query.pageNum) * size);
        int to = Math.min(found.size(), from + size);
        return new PoiResult(query, pageCount, new ArrayList<PoiItem>(found.subList(from, to)));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            InputStream in = PoiSearch.class.getResourceAsStream(DATA);
            if (in == null) {
                throw new IllegalStateException("POI data not on the classpath: " + DATA);
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(new String(bytes.toByteArray(), "UTF-8"));
                List<Place> list = new ArrayList<Place>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(new Place(o.getString("title"), o.getString("type"), o.getString("address"),
                            o.getString("city"), o.getDouble("lat"), o.getDouble("lng")));
                }
                places = list;
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + DATA, e);
            } catch (JSONException e) {
                throw new IllegalStateException("cannot read " + DATA, e);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return places;
    }

    /** One entry of the POI file. */
    private static final class Place {
        final String title, type, address, city;
        final double lat, lng;

        Place(String title, String type, String address, String city, double lat, double lng) {
            this.title = title;
            this.type = type;
            this.address = address;
            this.city = city;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * What to search for: a keyword, types ("|"-separated, empty for any) and a city (used when
     * the search has no bound). 20 POIs a page, page 0 first.
     */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.category = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        Query copy() {
            Query copy = new Query(query, category, city);
            copy.pageSize = pageSize;
            copy.pageNum = pageNum;
            return copy;
        }

        @Override
        public String toString() {
            return "Query[" + query + ", " + category + ", " + city + ", page " + pageNum + " x " + pageSize + "]";
        }
    }

    /**
     * A circle: the POIs within radiusInMeters of the centre.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }
}
