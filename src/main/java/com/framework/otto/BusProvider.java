package com.framework.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Posts come from UI and Volley callbacks, both on the main thread, so
 * the bus enforces the main thread.
 */
public final class BusProvider {
    /**
     * ThreadEnforcer.MAIN makes register, unregister and post throw when they are called off the
     * main thread.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.MAIN);

    public static Bus getInstance() {
        return BUS;
    }

    private BusProvider() {
    }
}
