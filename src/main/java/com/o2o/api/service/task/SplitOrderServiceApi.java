/*
 * Declares five void operations; only orderSnEveryDayEvent takes an argument, a millisecond
 * timestamp.
 */
package com.o2o.api.service.task;

public interface SplitOrderServiceApi{

	void toNormalOrder();

	void orderSnEveryDayEvent(long nowMillis);

	void closeCouponEveryDayEvent();

	void salesCountEveryDayEvent();

	void specialPriceEveryDayEvent();
}
