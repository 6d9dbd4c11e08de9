/*
 * String keys for values passed between activities and fragments; the sender and the receiver must
 * use the same constant.
 */
package com.privorix.nimlib.main.model;

/**
 * 用于Activity与Fragment，Fragment与Fragment之间数据传递的键值
 */
public interface Extras {
    /**
     * *********************** tag *****************************
     */
    String EXTRA_FROM_NOTIFICATION = "from_notification";

    /**
     * *********************** extra *****************************
     */
    String EXTRA_FROM = "from";

    String EXTRA_DATA = "data";

    String EXTRA_ACCOUNT = "account";

    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
}
