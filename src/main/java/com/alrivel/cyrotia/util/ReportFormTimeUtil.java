/*
 * Shifts a report query's date range one period forward or back, and splits a date range into day,
 * week or month labels, with every date read and written as a yyyy-MM-dd string through the shared
 * pattern. detalDate rewrites the start and end times of a BaseQuery in place according to its
 * statistics model. getPeroidTime builds the label list, using getDayCount, getWeekCount and
 * getMonthCount to size it. getWeekCount leaves the last day of the first week in the static
 * startLastDate, and the week branch of getPeroidTime reads it right after, so that call must come
 * first. Errors are printed, and the caller gets a partial or default result instead of an
 * exception.
 */
package com.alrivel.cyrotia.util;

import com.blankj.utilcode.util.TimeUtils;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.ReportFormParam;
import com.alrivel.cyrotia.entity.newbean.ReportStatModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportFormTimeUtil {

    /**
     * Last day, the Sunday, of the first week of the range most recently passed to getWeekCount.
     * It is only updated when that range spans more than one week, and it is shared by all callers
     * of this class.
     */
    private static String startLastDate = "";

    public static final SimpleDateFormat pattern = TimeUtils.getSafeDateFormat("yyyy-MM-dd");

    /**
     * Moves param's range one period later when up is true, otherwise one period earlier, and
     * returns the same object. Moving later starts from the end time, and moving earlier starts
     * from the start time. On any exception the stack trace is printed and param is returned in
     * whatever state it reached.
     */
    public static BaseQuery<ReportFormParam> detalDate(BaseQuery<ReportFormParam> param, boolean up) {
        try {

            Calendar calendar = Calendar.getInstance();
            String str = up ? param.getEndTime() : param.getStartTime();

            calendar.setTime(TimeUtils.string2Date(str, pattern));

            Calendar calendar2;

            switch (param.getData().getStatModel()) {
                case DAY:
                case DETAIL:
                    // Day and detail ranges collapse to a single day: the anchor plus or minus
                    // one, stored as both start and end.
                    calendar.add(Calendar.DATE, up ? 1 : -1);
                    param.setStartTime(TimeUtils.date2String(calendar.getTime(), pattern));
                    param.setEndTime(TimeUtils.date2String(calendar.getTime(), pattern));
                    break;
                case WEEK:
                    calendar2 = Calendar.getInstance();

                    calendar2.setTime(TimeUtils.string2Date(up ? param.getEndTime() : param.getStartTime(), pattern));
                    // calendar2 is the day just outside the old range (end + 1 or start - 1) and
                    // becomes the near bound of the new week. calendar, still on the anchor, moves
                    // 7 days to give the far bound. A Monday–Sunday week therefore becomes the
                    // next or previous Monday–Sunday.
                    calendar2.add(Calendar.DATE, up ? 1 : -1);
                    if (up) {

                        param.setStartTime(TimeUtils.date2String(calendar2.getTime(), pattern));
                        // 加7天
                        calendar.add(Calendar.DATE, 7);
                        param.setEndTime(TimeUtils.date2String(calendar.getTime(), pattern));
                    } else {
                        param.setEndTime(TimeUtils.date2String(calendar2.getTime(), pattern));
                        // 减7天
                        calendar.add(Calendar.DATE, -7);
                        param.setStartTime(TimeUtils.date2String(calendar.getTime(), pattern));
                    }
                    break;
                case MONTH:
                    calendar2 = Calendar.getInstance();
                    if (up) {
                        calendar2.setTime(TimeUtils.string2Date(param.getEndTime(), pattern));
                        // Jumps to the last day of the end time's month, so adding one day lands
                        // on the first of the next month whatever day the old end was.
                        calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DATE));
                        calendar2.add(Calendar.DATE, 1);
                        param.setStartTime(TimeUtils.date2String(calendar2.getTime(), pattern));
                        // The last day comes from the new month's own length, so it is 28, 29, 30
                        // or 31 as the calendar decides.
                        calendar2.set(Calendar.DAY_OF_MONTH, calendar2.getActualMaximum(Calendar.DATE));
                        param.setEndTime(TimeUtils.date2String(calendar2.getTime(), pattern));
                    } else {
                        calendar2.setTime(TimeUtils.string2Date(param.getStartTime(), pattern));
                        // The first day of the start month minus one day is the last day of the
                        // previous month, which becomes the new end. Resetting the day to 1 then
                        // gives the new start.
                        calendar2.set(Calendar.DAY_OF_MONTH, 1);
                        calendar2.add(Calendar.DATE, -1);
                        param.setEndTime(TimeUtils.date2String(calendar2.getTime(), pattern));
                        calendar2.set(Calendar.DAY_OF_MONTH, 1);
                        param.setStartTime(TimeUtils.date2String(calendar2.getTime(), pattern));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }


    /**
     * Returns labels covering startDate to endDate inclusive: single dates for day and detail, and
     * start~end strings for week and month. An exception stops the build, and the list built so
     * far is returned.
     */
    public static List<String> getPeroidTime(ReportStatModel type, String startDate, String endDate) {
        List<String> peroids = new ArrayList<>();
        try {
            Calendar calender = Calendar.getInstance();
            calender.setTime(TimeUtils.string2Date(startDate, pattern));
            Calendar calender1;
            int count;
            switch (type) {
                case DAY:
                case DETAIL:
                    peroids.add(TimeUtils.date2String(calender.getTime(), pattern));
                    // getDayCount counts the days after startDate, and the first date is already
                    // added, so every date is listed inclusive. A range ending two days later
                    // gives three entries.
                    for (int i = 0; i < getDayCount(startDate, endDate); i++) {
                        calender.add(Calendar.DATE, 1);
                        peroids.add(TimeUtils.date2String(calender.getTime(), pattern));
                    }
                    break;
                case WEEK:
                    // 按自然周（周一至周日）拆分，首尾两周可不足7天
                    count = getWeekCount(startDate, endDate);
                    // A range inside one Monday–Sunday week gives a single label and leaves
                    // startLastDate as it was.
                    if (count == 1) {
                        peroids.add(startDate + '~' + endDate);
                    } else {
                        calender = Calendar.getInstance();
                        calender1 = Calendar.getInstance();
                        // Relies on getWeekCount having just stored the first week's Sunday.
                        // calender walks the Sundays and calender1 the following Mondays, each
                        // moving 7 days per middle week.
                        calender.setTime(TimeUtils.string2Date(startLastDate, pattern));
                        calender1.setTime(TimeUtils.string2Date(startLastDate, pattern));
                        calender1.add(Calendar.DATE, 1);

                        // A Wednesday start with an end on the Tuesday 13 days later gives count 3
                        // and the labels Wednesday~Sunday, Monday~Sunday, then Monday~endDate.
                        for (int i = 0; i < count; i++) {
                            if (i == 0) {
                                peroids.add(startDate + '~' + startLastDate);
                            } else if (i == count - 1) {
                                peroids.add(TimeUtils.date2String(calender1.getTime(), pattern) + '~' + endDate);
                            } else {
                                calender.add(Calendar.DATE, 7);
                                peroids.add(TimeUtils.date2String(calender1.getTime(), pattern) + '~' + TimeUtils.date2String(calender.getTime(), pattern));
                                calender1.add(Calendar.DATE, 7);
                            }
                        }
                    }
                    break;
                case MONTH:
                    count = getMonthCount(startDate, endDate);
                    if (count == 1) {
                        peroids.add(startDate + '~' + endDate);
                    } else {
                        calender = Calendar.getInstance();
                        calender.setTime(TimeUtils.string2Date(startDate, pattern));
                        // The first label runs from startDate to the last day of its month. After
                        // that, calender tracks month ends and calender1 tracks month starts.
                        calender.set(Calendar.DAY_OF_MONTH, calender.getActualMaximum(Calendar.DATE));
                        peroids.add(startDate + '~' + TimeUtils.date2String(calender.getTime(), pattern));

                        calender1 = Calendar.getInstance();
                        calender1.setTime(TimeUtils.string2Date(startDate, pattern));
                        calender1.set(Calendar.DAY_OF_MONTH, 1);

                        for (int i = 0; i < count - 1; i++) {
                            // The final pass ends at endDate, not at a month end. A range touching
                            // four calendar months gives the start's partial month, two full
                            // months, then the first of the end month to endDate.
                            if (i == count - 2) {
                                calender1.add(Calendar.MONTH, 1);
                                peroids.add(TimeUtils.date2String(calender1.getTime(), pattern) + '~' + endDate);
                            } else {
                                // The day is reset to the month's maximum after adding a month,
                                // because a month-end day that is moved keeps its number: 28 moved
                                // one month stays 28 instead of 31.
                                calender.add(Calendar.MONTH, 1);
                                calender.set(Calendar.DAY_OF_MONTH, calender.getActualMaximum(Calendar.DATE));
                                calender1.add(Calendar.MONTH, 1);
                                peroids.add(TimeUtils.date2String(calender1.getTime(), pattern) + '~' + TimeUtils.date2String(calender.getTime(), pattern));
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return peroids;
    }


    /**
     * Whole days from startDate to endDate; the result is 0 for equal dates or on any error. Each
     * instant gets its zone offset added first, so the difference is taken between local
     * midnights. A daylight-saving change between them then does not lose a day to the truncating
     * division.
     */
    private static int getDayCount(String startDate, String endDate) {
        int count = 0;
        try {
            Date beginDate = TimeUtils.string2Date(startDate, pattern);
            Date endadDate = TimeUtils.string2Date(endDate, pattern);
            long endMillis = endadDate.getTime() + pattern.getTimeZone().getOffset(endadDate.getTime());
            long beginMillis = beginDate.getTime() + pattern.getTimeZone().getOffset(beginDate.getTime());
            long days = (endMillis - beginMillis) / (1000 * 3600 * 24);
            count = (int) days;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Counts the Monday–Sunday weeks the inclusive range touches. For ranges of more than one week
     * it also stores the first week's Sunday in startLastDate.
     */
    private static int getWeekCount(String startDate, String endDate) {
        int weekCount = 0;
        try {
            int totalCount = getDayCount(startDate, endDate) + 1;

            Calendar d = Calendar.getInstance();
            d.setTime(TimeUtils.string2Date(startDate, pattern));
            // Turns Calendar's Sunday-first numbering into Monday = 1 … Sunday = 7. firCount is
            // then the number of days from the start up to and including that Sunday; a Wednesday
            // gives count 3 and firCount 5.
            int count = d.get(Calendar.DAY_OF_WEEK) == 1 ? 7 : d.get(Calendar.DAY_OF_WEEK) - 1;
            int firCount = 8 - count;
            if (totalCount <= firCount) {
                weekCount = 1;
            } else {
                int currGroupCount = totalCount - firCount;//剩余总天数
                // For example, 9 days left after a 5-day first week give 9 / 7 = 1 whole week,
                // plus the first week and the partial one, for 3.
                if (currGroupCount % 7 == 0) {

                    weekCount = currGroupCount / 7 + 1;
                } else {// 剩余天数不足整周的部分单独算一周

                    weekCount = (currGroupCount / 7) + 2;
                }

                //第一周最后一天
                d.add(Calendar.DATE, 7 - count);

                // 7 - count days after the start is the Sunday; for a Wednesday that is 4 days on.
                startLastDate = TimeUtils.date2String(d.getTime(), pattern);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekCount;
    }

    /**
     * Number of calendar months the inclusive range touches, ignoring days, or 0 on error. A
     * November start with a February end in the next year gives 2 + 0 + 12 - 11 + 1 = 4.
     */
    private static int getMonthCount(String startDate, String endDate) {
        int month = 0;
        try {
            Calendar begin = Calendar.getInstance();
            begin.setTime(TimeUtils.string2Date(startDate, pattern));

            Calendar end = Calendar.getInstance();
            end.setTime(TimeUtils.string2Date(endDate, pattern));

            int sm = begin.get(Calendar.MONTH) + 1;
            int em = end.get(Calendar.MONTH) + 1;
            int ey = end.get(Calendar.YEAR);
            int sy = begin.get(Calendar.YEAR);

            if (ey == sy) {
                month = em - sm + 1;
            } else {
                month = em + ((ey - sy - 1) * 12 + 12 - sm + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return month;
    }
}
