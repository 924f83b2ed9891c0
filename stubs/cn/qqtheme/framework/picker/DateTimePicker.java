package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Replacement for AndroidPicker's date-time picker: a date dialog, then a time dialog; the picked
 * values go to the listener as two-digit texts (the year as four).
 */
public class DateTimePicker {

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private final Activity activity;
    private int year, month = 1, day = 1, hour, minute;
    private OnYearMonthDayTimePickListener listener;

    public DateTimePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    /**
     * The range setters are ignored in this stub, so any date and time can be picked, unlike
     * AndroidPicker, which limits its wheels to the range.
     */
    public void setDateRangeStart(int year, int month, int day) {
    }

    public void setDateRangeEnd(int year, int month, int day) {
    }

    public void setTimeRangeStart(int hour, int minute) {
    }

    public void setTimeRangeEnd(int hour, int minute) {
    }

    public void setTopLineColor(int color) {
    }

    public void setLabelTextColor(int color) {
    }

    public void setDividerColor(int color) {
    }

    public void setSubmitTextColor(int color) {
    }

    public void setCancelTextColor(int color) {
    }

    /** month counts from 1. */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int y, final int m, final int d) {
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int h, int min) {
                        listener.onDateTimePicked(String.valueOf(y), two(m + 1), two(d), two(h), two(min));
                    }
                }, hour, minute, true).show();
            }
        }, year, month - 1, day).show();
    }

    private static String two(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
