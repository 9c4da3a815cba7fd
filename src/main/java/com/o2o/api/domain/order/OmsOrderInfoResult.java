/*
 * A serializable result holder for an order lookup. It carries a nullable Integer state,
 * explanatory text, lists of sales bill details and payment details, and two int counts. Every
 * field is set and read through plain accessors, and nothing in this class ties the counts to the
 * sizes of the lists.
 */
package com.o2o.api.domain.order;

import java.io.Serializable;
import java.util.List;

public class OmsOrderInfoResult implements Serializable{
    private static final long serialVersionUID = 7414102652198929354L;

    private Integer state;
    private String explain;
    /**
     * These two lists have package-private access, unlike the private fields around them, so
     * classes in this package can reach them without going through the accessors.
     */
    List<OnlineSalesBillDetails> onlineSalesBillDetails;
    List<OnlinePaymentDetails> onlinePaymentDetails;
    /**
     * The counts are primitive ints that read 0 until set, while state stays null until it is set.
     */
    private int salesBillCount;
    private int paymentBillCount;
    
    
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<OnlineSalesBillDetails> getOnlineSalesBillDetails() {
        return onlineSalesBillDetails;
    }

    public void setOnlineSalesBillDetails(List<OnlineSalesBillDetails> onlineSalesBillDetails) {
        this.onlineSalesBillDetails = onlineSalesBillDetails;
    }

    public List<OnlinePaymentDetails> getOnlinePaymentDetails() {
        return onlinePaymentDetails;
    }

    public void setOnlinePaymentDetails(List<OnlinePaymentDetails> onlinePaymentDetails) {
        this.onlinePaymentDetails = onlinePaymentDetails;
    }

    public int getSalesBillCount() {
        return salesBillCount;
    }

    public void setSalesBillCount(int salesBillCount) {
        this.salesBillCount = salesBillCount;
    }

    public int getPaymentBillCount() {
        return paymentBillCount;
    }

    public void setPaymentBillCount(int paymentBillCount) {
        this.paymentBillCount = paymentBillCount;
    }
    
}
