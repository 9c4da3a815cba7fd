/*
 * Adds one date, confrimDate, to the inherited RptMarketUserInfo fields.
 */
package com.o2o.api.domain.vo.rpt;

import com.o2o.api.domain.rpt.RptMarketUserInfo;

import java.util.Date;

public class RptMarketUserInfoVo extends RptMarketUserInfo {

	private static final long serialVersionUID = -3969742533770900236L;

	private Date confrimDate;

	public Date getConfrimDate() {
		// Returns the stored Date itself, so a caller that mutates it changes this object too.
		return confrimDate;
	}

	public void setConfrimDate(Date confrimDate) {
		this.confrimDate = confrimDate;
	}

}
