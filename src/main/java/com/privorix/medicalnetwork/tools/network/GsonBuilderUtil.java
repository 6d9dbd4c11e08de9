/*
 * Builds Gson instances that share custom adapters for Date and java.sql.Timestamp, so JSON reads
 * and writes in the network code handle dates the same way. The overload that takes an
 * ExclusionStrategy also lets callers drop chosen fields.
 */
package com.privorix.medicalnetwork.tools.network;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Timestamp;
import java.util.Date;

public class GsonBuilderUtil {

    public static Gson create() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(Date.class, new DateTypeAdapter());
        gb.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter());
        return gb.create();
    }

    /**
     * create gson object with a exclusion strategy instance
     * @param strategy
     * @return
     */
    public static Gson create(ExclusionStrategy strategy) {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(Date.class, new DateTypeAdapter());
        gb.registerTypeAdapter(Timestamp.class, new TimestampTypeAdapter());
        // The strategy is applied to both serialization and deserialization.
        gb.setExclusionStrategies(strategy);
        return gb.create();
    }

}
