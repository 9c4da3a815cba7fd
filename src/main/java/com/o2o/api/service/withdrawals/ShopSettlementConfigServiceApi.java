/*
 * Declares shop settlement configuration calls, three of them keyed by shop id: an insert, a
 * single-record lookup, a selective update, lists returning either query views or full records, a
 * bank list with no arguments, and a paged listing.
 */
package com.o2o.api.service.withdrawals;

import com.o2o.api.domain.bank.BankInfo;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.shop.ShopSettlementConfigQuery;
import com.o2o.api.domain.shop.ShopSettlementConfig;

import java.util.List;

public interface ShopSettlementConfigServiceApi {
    ServiceResult<Boolean> insertShopSettlementConfig(ShopSettlementConfig shopSettlementConfig);

    ServiceResult<ShopSettlementConfig> selectByShopId(int shopId);

    ServiceResult<Boolean> updateByPrimaryKeySelective(ShopSettlementConfig shopSettlementConfig);

    ServiceResult<List<ShopSettlementConfigQuery>> selectSettmentConfigQueryByShopId(int shopId);

    /**
     * Returns a list for one shop id, whereas selectByShopId returns a single record.
     */
    ServiceResult<List<ShopSettlementConfig>> selectAllByShopId(int shopId);

    ServiceResult<List<BankInfo>> selectAllbankname();

	/**
	 * Page number and size are boxed Integer here, while the shop-id methods above take a
	 * primitive int.
	 */
	ServiceResult<Page<ShopSettlementConfigQuery>> getShopSettlementConfigList(ShopSettlementConfigQuery shopSettlementConfigQuery, Integer pageNo, Integer pageSize);
}
