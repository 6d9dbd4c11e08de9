/*
 * Holds a single permission name as a string constant inside a nested class named permission.
 */
package com.privorix.nimlib;

public final class Manifest {

    /**
     * 权限定义
     */
    public static final class permission {
        /**
         * 网易云信 sdk 使用自定义权限用于接收消息
         */
        public static final String RECEIVE_MSG = "com.privorix.nimlib.permission.RECEIVE_MSG";
    }
}
