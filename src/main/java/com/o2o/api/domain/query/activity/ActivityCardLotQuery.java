/*
 * Extends the card lot entity with four string bounds used to filter lots by a range of begin
 * dates and a range of end dates. The values are stored exactly as given, with no parsing and no
 * checks.
 */
package com.o2o.api.domain.query.activity;

import com.o2o.api.domain.activity.ActivityCardLot;

public class ActivityCardLotQuery extends ActivityCardLot {
	
	private static final long serialVersionUID = 2L;
	/**
	 * Lower and upper bounds on the begin date; the next two fields give the same bounds for the
	 * end date.
	 */
	private String beginDateQueryBegin;
	private String beginDateQueryEnd;
	private String endDateQueryBegin;
	private String endDateQueryEnd;
	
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
