/*
 * Adds query-range bounds to a gift card batch record: a from and to bound for the activity start
 * date and another pair for its end date. The bounds are plain Strings that are never parsed or
 * checked here. The date format, and whether a lower bound precedes its upper bound, are left to
 * whatever builds the query.
 */
package com.o2o.api.domain.vo.system;

import com.o2o.api.domain.activity.ActivityCardLot;

/**
 * 礼包卡号批次Vo
 * @name：ActivityCardLotVo
 * @description：礼包卡号批次
 */
public class ActivityCardLotVo extends ActivityCardLot{

	private static final long serialVersionUID = 2L;
	/**
	 * Each of the four bounds starts as null, and any of them may be left unset.
	 */
	private String beginDateQueryBegin;  //活动开始时间从
	private String beginDateQueryEnd;    //活动开始时间到
	private String endDateQueryBegin;    //活动结束时间从
	private String endDateQueryEnd ; //活动结束时间到

	public String getBeginDateQueryBegin() {
		return beginDateQueryBegin;
	}
	public void setBeginDateQueryBegin(String beginDateQueryBegin) {
		this.beginDateQueryBegin = beginDateQueryBegin;
	}
	public String getBeginDateQueryEnd() {
		return beginDateQueryEnd;
	}
	public void setBeginDateQueryEnd(String beginDateQueryEnd) {
		this.beginDateQueryEnd = beginDateQueryEnd;
	}
	public String getEndDateQueryBegin() {
		return endDateQueryBegin;
	}
	public void setEndDateQueryBegin(String endDateQueryBegin) {
		this.endDateQueryBegin = endDateQueryBegin;
	}
	public String getEndDateQueryEnd() {
		return endDateQueryEnd;
	}
	public void setEndDateQueryEnd(String endDateQueryEnd) {
		this.endDateQueryEnd = endDateQueryEnd;
	}

}
