/*
 * Adds two date ranges and a state filter to the user activity card fields. Each range is a pair
 * of bounds, one pair for the begin date and one for the end date. Every bound is nullable and set
 * on its own.
 */
package com.o2o.api.domain.query.user;

import com.o2o.api.domain.user.UserActivityCard;

import java.util.Date;

public class UserActivityCardQuery extends UserActivityCard{

	private static final long serialVersionUID = 1L;
	/**
	 * Paired with beginDateEnd. Nothing checks that this bound comes before the other or that both
	 * are set.
	 */
	private Date beginDateBegin;
    private Date beginDateEnd;
    private Date endDateBegin;
    private Date endDateEnd;
    private Integer state;
	public Date getBeginDateBegin() {
		return beginDateBegin;
	}
	public void setBeginDateBegin(Date beginDateBegin) {
		this.beginDateBegin = beginDateBegin;
	}
	public Date getBeginDateEnd() {
		return beginDateEnd;
	}
	public void setBeginDateEnd(Date beginDateEnd) {
		this.beginDateEnd = beginDateEnd;
	}
	public Date getEndDateBegin() {
		return endDateBegin;
	}
	public void setEndDateBegin(Date endDateBegin) {
		this.endDateBegin = endDateBegin;
	}
	public Date getEndDateEnd() {
		return endDateEnd;
	}
	public void setEndDateEnd(Date endDateEnd) {
		this.endDateEnd = endDateEnd;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}

	
}
