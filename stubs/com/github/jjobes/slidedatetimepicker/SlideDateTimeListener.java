/*
 * Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimeListener (a library that is
 * not served): what the picker tells when it closes.
 */
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

    /** OK was pressed: the chosen date and time. */
    public abstract void onDateTimeSet(Date date);

    /** The picker was closed without a choice (Cancel or Back). */
    public void onDateTimeCancel() {
    }
}
