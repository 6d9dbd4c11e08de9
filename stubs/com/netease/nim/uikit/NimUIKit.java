/*
 * Stand-in for the NetEase IM UI kit class com.netease.nim.uikit.NimUIKit. The stand-in UI kit
 * caches nothing, so clearing its cache does nothing.
 */
package com.netease.nim.uikit;

public final class NimUIKit {

    private NimUIKit() {
    }

    public static void clearCache() {
    }
}
