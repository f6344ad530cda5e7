/*
 * Date helpers built on SimpleDateFormat and Calendar: a formatted current time, day-level and
 * clock-level comparisons, and shifting a date back by whole days. randomTimestampBetween is the
 * shared random source behind a random instant in the past day and six jittered percentages.
 */
package com.talsafen.sfly.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Formats the current time (GMT+8) into a date/time string.
     *
     * @return the current time in the format specified by the given pattern.
     */
    public static String getTime(String dateFormat) {
        Date curDate = Calendar.getInstance().getTime();
        DateFormat df = new SimpleDateFormat(dateFormat, Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return df.format(curDate);
    }
    
    /**
     * Both dates become fixed-width yyyyMMdd digits, so string order matches day order and the
     * time is ignored; today or any later day gives true, and yesterday sorts lower and gives
     * false.
     */
    public static boolean isTaday(Date curDate) {
    	SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    	SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    	String curDateStr=df.format(curDate);
    	String curDateStr1=df1.format(new Date());
    	int f=curDateStr.compareTo(curDateStr1);
    	if(f>=0)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Subtracts day from the day-of-month and lets the lenient Calendar roll into earlier months,
     * keeping the time of day; e.g. day 3 minus 5 gives -2, a day in the previous month.
     */
    public static Date getDateBefore(Date d,int day){
    	 Calendar now =Calendar.getInstance();
    	 now.setTime(d);
    	 now.set(Calendar.DATE,now.get(Calendar.DATE)-day);
    	 return now.getTime();
       }
    
    /**
     * Only the clock time counts: each date becomes an HHmmss integer, so 10:15:00 gives 101500
     * against 09:30:00's 93000, and the result is true.
     */
    public static boolean isTadayBeFor(Date beFor,Date end){
    	SimpleDateFormat df = new SimpleDateFormat("HHmmss", Locale.CHINA);
    	Integer bef=Integer.valueOf(df.format(beFor));
    	Integer en=Integer.valueOf(df.format(end));
    	if(bef>en)
    		return true;
    	else
    		return false;
    }
    public static Date randomDate() {
        // 指定模式
        SimpleDateFormat sfd = new SimpleDateFormat( "yyyy-MM-dd");

        Date now = new Date();
        Date beginDate = new Date(now.getTime() - 24*60*60*1000);
        Date endDate = new Date(now.getTime());

        // 生成的时间戳(long)
        long date = randomTimestampBetween(beginDate.getTime(), endDate.getTime());

        // 根据时间戳生成的时间
        Date randomDate = new Date(date);
        return randomDate;
    }
    /**
     * Math.random() is in [0,1), so the sum lies in [begin, end), and a draw equal to begin is
     * redrawn; for (1, 5) it returns 2, 3 or 4. The range needs end - begin of at least 2, or the
     * recursion never stops.
     */
    private static long randomTimestampBetween(long begin,long end){
        long date = begin + (long)(Math.random() * (end - begin));
        if (date == begin || date == end) {
            return randomTimestampBetween(begin,end);
        }
        return date;
    }
    /**
     * Returns three pairs around 100 times speed/total, 100+add and 100-add with add from 2 to 4;
     * speed 50 and total 100 give ratio 0.5, so add 3 yields 51 and 48. A zero speed or total
     * returns an empty list.
     */
    public static List<Integer> randomDownLoad(long speed,long total){
    	List<Integer> result = new ArrayList<Integer>();
    	if(speed == 0l || total== 0l){
    		return result;
    	}
    	float i = (float)speed/total;
    	Long add = randomTimestampBetween(1, 5);
    	result.add((int)(i*(100 + add)));
    	result.add((int)(i*(100 - add)));
    	add = randomTimestampBetween(1, 5);
    	result.add((int)(i*(100 + add)));
    	result.add((int)(i*(100 - add)));
    	add = randomTimestampBetween(1, 5);
    	result.add((int)(i*(100 + add)));
    	result.add((int)(i*(100 - add)));
        return result;
    }
}
