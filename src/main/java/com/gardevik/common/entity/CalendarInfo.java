/*
 * Holds a list of calendar days and prints them one per line. Each DateInfo carries a date, a
 * weekday and display flags. DateInfo compares and hashes by year, month and day only, so the
 * flags never affect equality.
 */
package com.gardevik.common.entity;

import java.io.Serializable;
import java.util.LinkedList;

public class CalendarInfo implements BaseInfo {
	
	/**
	 * 自定义序列化ID
	 */
	private static final long serialVersionUID = 5666245638022840502L;
	
	public LinkedList<DateInfo> datas = new LinkedList<>();
	
	public static class DateInfo implements Serializable{
		
		/**
		 * 自定义序列化ID
		 */
		private static final long serialVersionUID = -7319653159202470786L;
		/**
		 * 月份
		 */
		public int month;
		/**
		 * 日期
		 */
		public int day;
		/**
		 * 年
		 */
		public int year;
		/**
		 * 星期几
		 */
		public int week;
		/**
		 * 是否为活动日期
		 */
		public boolean isActivity;
		/**
		 * 日期是否已过
		 */
		public boolean isPass;
		/**
		 * 日期是否当天
		 */
		public boolean isToday;
		/**
		 * 日期是否被选中
		 */
		public boolean isSelected;
		/**
		 * 日期是否有备注信息
		 */
		public boolean hasNote;

		@Override
		public String toString() {
			return "DateInfo{" +
					"" + year + "-" + month + "-" + day + "(" + week + ")" +
					", isActivity=" + isActivity +
					", isPass=" + isPass +
					", isToday=" + isToday +
					", isSelected=" + isSelected +
					", hasNote=" + hasNote + "}";
		}

		/**
		 * Returns true only when the argument is earlier than this date: this 2020-5-10 with
		 * argument 2020-4-30 gives true at the month check, and equal dates give false.
		 */
		public boolean isBefore(DateInfo dateInfo){
			if(dateInfo.year < this.year){
				return true;
			}else if(dateInfo.year > this.year){
				return false;
			}
			if(dateInfo.month < this.month){
				return true;
			}else if(dateInfo.month > this.month){
				return false;
			}
			if(dateInfo.day < this.day){
				return true;
			}else if(dateInfo.day > this.day){
				return false;
			}
			return false;
		}

		@Override
		public boolean equals(Object obj) {
			if(obj instanceof DateInfo){
				DateInfo di = (DateInfo)obj;
				return  (year == di.year)
						&& (month == di.month)
						&& (day == di.day);
			}
			// Any non-DateInfo argument, null included, can't be this object, so Object.equals
			// returns false.
			return super.equals(obj);
		}

		@Override
		public int hashCode() {
			// Uses the same three fields as equals; e.g. 2020-5-10 gives (2020*31+5)*31+10 =
			// 1941385.
			return (year * 31 + month) * 31 + day;
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// A null or empty list yields an empty string; otherwise every date's line ends with a
		// newline.
		if (datas != null && datas.size() > 0) {
			for (DateInfo info : datas) {
				sb.append(info.toString());
				sb.append("\n");
			}
		}
		return sb.toString();
	}
}
