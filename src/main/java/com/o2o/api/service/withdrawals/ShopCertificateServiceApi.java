/*
 * Declares shop certificate calls, each returning a ServiceResult: an insert, lookups by shop id
 * and by primary key, updates taking either the entity or its ShopCertificateVo view, a list query
 * by example certificate, and a paged query by ShopCertificateVo with page number and size.
 */
package com.o2o.api.service.withdrawals;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.shop.ShopCertificate;
import com.o2o.api.domain.shop.ShopSettlementConfig;
import com.o2o.api.domain.vo.shop.ShopCertificateVo;

import java.util.List;

public interface ShopCertificateServiceApi {

    ServiceResult<Boolean> insertWithdrawals(ShopCertificate shopCertificate);

    ServiceResult<ShopCertificate> selectByShopId(int shopId);

    ServiceResult<ShopCertificate> selectByPrimaryKey(int id);

    ServiceResult<Boolean> updateShopCertificate(ShopCertificate shopCertificate);

    ServiceResult<Boolean> update(ShopCertificateVo shopCertificateVo);

    /**
     * Takes a certificate and a settlement config together in one call and reports a single
     * Boolean for the pair.
     */
    ServiceResult<Boolean> insertCertificateSettlConfig(ShopCertificate shopCertificate, ShopSettlementConfig shopSettlementConfig);

    ServiceResult<List<ShopCertificate>> selectByShopCertificate(ShopCertificate shopCertificate);

    ServiceResult<Page<ShopCertificateVo>> getPageByQuery(ShopCertificateVo shopCertificateVo, int pageNo, int pageSize);
    
}
