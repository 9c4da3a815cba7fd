/*
 * Carries a site code and a start and end date range, and hands the dates back as plain digit
 * strings.
 */
package com.o2o.api.domain.query.system;

import java.io.Serializable;

public class AppdownloadQuery implements Serializable {
   

	private static final long serialVersionUID = 8741995956609466924L;
	//主站
    private String rootCode;
     
    //开始日期
    private String start;
    //结束日期
    private String end;
	
    public String getRootCode() {
		return rootCode;
	}
	public void setRootCode(String rootCode) {
		this.rootCode = rootCode;
	}
	public String getStart() {
		// Removes every hyphen, so a yyyy-MM-dd value comes back as yyyyMMdd; an unset start gives
		// the empty string, never null.
		return start==null?"":start.replace("-", "");
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getEnd() {
		// Same conversion as getStart, so both ends come back in one format.
		return end==null?"":end.replace("-", "");
	}
	public void setEnd(String end) {
		this.end = end;
	}
}
