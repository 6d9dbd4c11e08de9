/*
 * Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimePicker and its Builder (a
 * library that is not served): a date and time dialog, written as a plain DialogFragment with a
 * DatePicker above a TimePicker.
 */
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * show() opens the dialog on the FragmentManager given to the Builder, set to the initial date
 * (now if none). OK hands the chosen date and time to the listener's onDateTimeSet (no later than
 * the max date, when one is set); Cancel or Back calls onDateTimeCancel.
 */
public class SlideDateTimePicker {

    public static final String TAG = "slideDateTimePicker";

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;
    private final Date maxDate;
    private final boolean is24HourTime;

    private SlideDateTimePicker(Builder builder) {
        this.fragmentManager = builder.fragmentManager;
        this.listener = builder.listener;
        this.initialDate = builder.initialDate;
        this.maxDate = builder.maxDate;
        this.is24HourTime = builder.is24HourTime;
    }

    public void show() {
        // A missing listener makes show() throw IllegalStateException in this stub, where the
        // library's SlideDateTimePicker.show() throws NullPointerException.
        if (listener == null) {
            throw new IllegalStateException("no SlideDateTimeListener set");
        }
        PickerDialogFragment dialog = new PickerDialogFragment();
        dialog.listener = listener;
        dialog.initialDate = initialDate != null ? initialDate : new Date();
        dialog.maxDate = maxDate;
        dialog.is24HourTime = is24HourTime;
        dialog.show(fragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date maxDate;
        private boolean is24HourTime;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /**
     * The dialog. Its listener is not kept across a re-creation of the activity, so a re-created
     * dialog closes itself.
     */
    public static class PickerDialogFragment extends DialogFragment {
        SlideDateTimeListener listener;
        Date initialDate;
        Date maxDate;
        boolean is24HourTime;
        private boolean answered;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                setShowsDialog(false);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (listener == null) {
                dismiss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar initial = Calendar.getInstance();
            initial.setTime(initialDate != null ? initialDate : new Date());

            final DatePicker datePicker = new DatePicker(getActivity());
            datePicker.setCalendarViewShown(false);
            if (maxDate != null) {
                datePicker.setMaxDate(maxDate.getTime());
            }
            datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                    initial.get(Calendar.DAY_OF_MONTH));

            final TimePicker timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(is24HourTime);
            setTime(timePicker, initial.get(Calendar.HOUR_OF_DAY), initial.get(Calendar.MINUTE));

            LinearLayout content = new LinearLayout(getActivity());
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(datePicker);
            content.addView(timePicker);
            ScrollView scroll = new ScrollView(getActivity());
            scroll.addView(content);

            return new AlertDialog.Builder(getActivity())
                    .setView(scroll)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar chosen = Calendar.getInstance();
                            chosen.clear();
                            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    getHour(timePicker), getMinute(timePicker), 0);
                            Date date = chosen.getTime();
                            if (maxDate != null && date.after(maxDate)) {
                                date = maxDate;
                            }
                            answered = true;
                            listener.onDateTimeSet(date);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            answered = true;
                            listener.onDateTimeCancel();
                        }
                    })
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (!answered && listener != null) {
                answered = true;
                listener.onDateTimeCancel();
            }
        }

        @SuppressWarnings("deprecation")
        private static void setTime(TimePicker picker, int hour, int minute) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                picker.setHour(hour);
                picker.setMinute(minute);
            } else {
                picker.setCurrentHour(hour);
                picker.setCurrentMinute(minute);
            }
        }

        @SuppressWarnings("deprecation")
        private static int getHour(TimePicker picker) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? picker.getHour() : picker.getCurrentHour();
        }

        @SuppressWarnings("deprecation")
        private static int getMinute(TimePicker picker) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? picker.getMinute() : picker.getCurrentMinute();
        }
    }
}
