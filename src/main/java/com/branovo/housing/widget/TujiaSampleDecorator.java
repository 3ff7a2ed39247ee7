/*
 * Builds the calendar cell labels for the picker in the same way as SampleDecorator, but the
 * status line always shows room availability, not a count. For each cell, decorate writes a date
 * label and a status word taken from roomDate and roomPrice. It also adjusts the cell's
 * MonthCellDescriptor flags. When a cell is both in-date and out-date, the selected dates are
 * checked, and callbackBySelectedAct runs if the shared flag field is still true.
 */
package com.branovo.housing.widget;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.branovo.housing.tools.Utils;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.MonthCellDescriptor;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 用于土家日期选择器
 *
 */
public class TujiaSampleDecorator implements CalendarCellDecorator {

    /**
     * Shared across decorate calls and only changed by dates found in roomDate, so a check over
     * dates that are all unknown leaves the last result in place.
     */
    boolean                      flag         = true;                           // 是否弹出选择的日期都是可用的

    /**
     * When this map is non-empty, a date that is missing from it counts as having no room, just
     * like an explicit false.
     */
    private HashMap<String, Boolean>    roomDate; // 是否有房
    /**
     * Read for every cell without a null check, so the caller must pass a map.
     */
    private HashMap<String, BigDecimal> roomPrice; // 价格
    private CallbackBySelected   callback;                                 // 入住和离开日期选择结束后回调
    private CalendarPickerView   calendar;

    public TujiaSampleDecorator(CallbackBySelected callback, HashMap<String, Boolean> roomDate,
            HashMap<String, BigDecimal> roomPrice,CalendarPickerView calendar) {
        this.callback = callback;
        this.roomDate = roomDate;
        this.roomPrice = roomPrice;
        this.calendar = calendar;
    }

    /**
     * 日期选择后回调
     *
     */
    public interface CallbackBySelected {
        /** 点击入住日期（第一个日期）或离开日期（第二个日期）后回调 */
        abstract void callbackBySelectedAct();

        /** 点击无房日期的时候回调 */
        abstract void callBackBySelectError();
    }

    /**
     * The status line set from roomPrice comes after the roomDate marking and replaces it, so a
     * price entry decides what the cell shows.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void decorate(CalendarCellView cellView, Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar calNow = Calendar.getInstance();

        String priceString = ""; // 用来存储可显示的文字

        // 开始处理日期，并赋值给dateString
        String dateString;
        MonthCellDescriptor cell = (MonthCellDescriptor) cellView.getTag();
        // Today's test wins over the holiday tests. Calendar.MONTH counts from 0, so 5 is June and
        // 9 is October.
        if (cal.get(Calendar.YEAR) == calNow.get(Calendar.YEAR)
                && cal.get(Calendar.MONTH) == calNow.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) == calNow.get(Calendar.DAY_OF_MONTH)) {
            dateString = "今天";
        } else if ((Integer.parseInt(cal.get(Calendar.MONTH) + "") == 5)
                && (Integer.parseInt(cal.get(Calendar.DAY_OF_MONTH) + "") == 1)) {
            dateString = "儿童节";
        } else if ((Integer.parseInt(cal.get(Calendar.MONTH) + "") == 7)
                && (Integer.parseInt(cal.get(Calendar.DAY_OF_MONTH) + "") == 1)) {
            dateString = "建军节";
        } else if ((Integer.parseInt(cal.get(Calendar.MONTH) + "") == 8)
                && (Integer.parseInt(cal.get(Calendar.DAY_OF_MONTH) + "") == 10)) {
            dateString = "教师节";
        } else if ((Integer.parseInt(cal.get(Calendar.MONTH) + "") == 9)
                && (Integer.parseInt(cal.get(Calendar.DAY_OF_MONTH) + "") == 1)) {
            dateString = "国庆节";
        } else {
            dateString = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        }

        // 开始处理是否有房
        if (roomDate != null && roomDate.size() != 0) {
            if (roomDate.get(Utils.ConverToString(date)) != null) {
                if (!roomDate.get(Utils.ConverToString(date))) {
                    priceString = "\n\n无房";
                    cell.setNoRoom(true);
                } else {
                    cell.setNoRoom(false);
                }
            } else {
                priceString = "\n\n无房";
                cell.setNoRoom(true);
            }
        }
        // A selectable check-in cell with no room loses both selectability and its in-date mark.
        // Otherwise it is labelled 入住.
        if (cell.isSelectable() && cell.isInDate() && !cell.isOutDate()) {
            if (cell.isNoRoom()) {
                cell.setSelectable(false);
                cell.setInDate(false);
            } else {
                dateString = "入住";
            }
        } else {
            if (cell.isSelectable() && cell.isInDate() && cell.isOutDate()) {
                dateString = "离店";
            }
        }
        // 开始处理价格，显示有房无房
        if (roomPrice.get(Utils.ConverToString(date)) != null) {
            System.out.println(Utils.ConverToString(date) + "---" + roomPrice.get(Utils.ConverToString(date)).toString());
                if (roomPrice.get(Utils.ConverToString(date)).signum() > 0) {
                    priceString = "有房";
                } else {
                    priceString = "无房";
                }
        }
        SpannableString string = new SpannableString(" " + dateString + priceString);
        // The span covers the whole text, halving the size of both the date and the status word.
        string.setSpan(new RelativeSizeSpan(0.5f), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cellView.setText(string);

        // 开始处理当获得入住和离开时区之间是否有无房日期来的flag，若无房，则置为false
        if (cell.isInDate() == true && cell.isOutDate() == true) {
            if (roomDate != null && roomDate.size() > 0) {
                List<Date> dates = calendar.getSelectedDates();
                if (dates.size() > 1) {
                    // The loop stops before the last selected date: with dates D1, D2 and D3, only
                    // D1 and D2 are looked up. The first unavailable date sets flag false and ends
                    // the scan.
                    for (int i = 0; i < dates.size() - 1; i++) {
                        if (roomDate.get(Utils.parseDate(dates.get(i).toString())) != null) {
                            if (roomDate.get(Utils.parseDate(dates.get(i).toString()))) {
                                flag = true;
                            } else {
                                flag = false;
                                break;
                            }
                        }

                    }
                }
            }
            if (flag) {
                callback.callbackBySelectedAct();
            }
        }
    }
}
