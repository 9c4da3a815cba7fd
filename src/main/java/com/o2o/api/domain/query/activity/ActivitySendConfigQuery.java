/*
 * A query object that extends the send config entity with a list of activity codes, a normal
 * status that defaults to 1, and paging fields. The start index is worked out from the page number
 * each time it is read.
 */
package com.o2o.api.domain.query.activity;

import com.o2o.api.domain.activity.ActivitySendConfig;

import java.util.List;

public class ActivitySendConfigQuery extends ActivitySendConfig{
    private static final long serialVersionUID = 1L;
    
    private List<String> sendActivityCodeList;
    
    private Integer normalStatus=1;
    
    private Integer currentPage=0;
    
    private Integer onePageCount=10;
    
    private Integer startIndex=0;

    public List<String> getSendActivityCodeList() {
        return sendActivityCodeList;
    }

    public void setSendActivityCodeList(List<String> sendActivityCodeList) {
        this.sendActivityCodeList = sendActivityCodeList;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getOnePageCount() {
        return onePageCount;
    }

    public void setOnePageCount(Integer onePageCount) {
        this.onePageCount = onePageCount;
    }

    public Integer getStartIndex() {
        // The offset is recomputed only when the page is above 0. For example, currentPage 3 with
        // onePageCount 10 gives (3-1)*10 = 20. If the page is 0 or null, the stored startIndex is
        // kept, which is 0 by default. When the page is positive, this getter overwrites any
        // startIndex that was set earlier.
        if(currentPage!=null&&currentPage>0){
          this.startIndex = (currentPage-1)*onePageCount;  
        }
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

	public Integer getNormalStatus() {
		return normalStatus;
	}

	public void setNormalStatus(Integer normalStatus) {
		this.normalStatus = normalStatus;
	}
    
    
}
