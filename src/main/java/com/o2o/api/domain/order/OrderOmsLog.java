package com.o2o.api.domain.order;

import java.io.Serializable;
import java.util.Date;

public class OrderOmsLog implements Serializable {

    private static final long serialVersionUID = -7249658327735331546L;

    /**
     * id
     */
    private Integer id;
    /**
     * 接口类型
     */
    private String infType;
    /**
     * 发送OMS接口时间
     */
    private Date createDate;
   

	/**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the infType
     */
    public String getInfType() {
        return infType;
    }

    /**
     * @param infType the infType to set
     */
    public void setInfType(String infType) {
        // Surrounding whitespace is trimmed on set; null is stored as null.
        this.infType = infType == null ? null : infType.trim();
    }

    /**
     * @return the createDate
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate the createDate to set
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
    
}
