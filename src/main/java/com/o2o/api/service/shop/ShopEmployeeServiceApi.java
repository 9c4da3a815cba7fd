/*
 * Contract for shop employees: login and password changes, lookup by user id, phone, employee id
 * or code, adding, editing and deleting staff, paged listings, batch import from parsed rows,
 * invitation codes and phone verification messages. Most calls wrap their result in ServiceResult,
 * but getEmployeeByID returns the entity directly. Identifiers vary by method: some take an int or
 * Integer employee id, while resetPwd, delShopEmployeeByCode and getEmployeeByEmployeeCode take a
 * String parameter named employeeId.
 */
package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.shop.ShopEmployee;
import com.o2o.api.domain.vo.shop.EmployeeShopBriefVo;
import com.o2o.api.domain.vo.shop.ShopAndEmployeeVo;
import com.o2o.api.domain.vo.shop.ShopEmployeeVo;
import com.o2o.api.domain.vo.shop.ShopEmployeeWrapVo;

import java.util.List;
import java.util.Map;

public interface ShopEmployeeServiceApi {
    /**
     * 根据user_id获取商家员工信息
     *
     * @param userId
     * @return
     */
    ServiceResult<EmployeeShopBriefVo> getHiredShop(Integer userId);

    /**
     * 检查用户是否是Shop的员工
     *
     * @param employee
     * @return 如果是，返回员工类型(1:超级管理员，2:操作员); 否则，返回0
     */
    ServiceResult<Integer> checkShopInfo(ShopEmployee employee);

    /**
     * Returns the bare ShopEmployee with no ServiceResult envelope, so there is no result status
     * for the caller to check.
     */
    ShopEmployee getEmployeeByID(int employeeId);

    ServiceResult<ShopEmployee> getEmployeeByPhone (String phone);

    /**
     * 获取门店所有员工
     *
     * @param shopId
     * @param userId
     * @return
     */
    ServiceResult<List<ShopEmployeeVo>> getAllShopEmloyee(Integer shopId, Integer userId);

    /**
     * 用户登录操作
     *
     * @param employee
     * @return
     */
    ServiceResult<ShopEmployee> checkLogin(ShopEmployee employee);

    /**
     * 修改用户密码
     *
     * @param employeeId
     * @param newPassword
     * @return
     */
    ServiceResult<Boolean> updatePassword(Integer employeeId, String oldPassword, String newPassword);

    /**
     * app新增门店员工
     */
    ServiceResult<Boolean> addShopEmployee(ShopEmployee employee, Integer shopId);

    /**
     * app编辑门店员工
     */
    ServiceResult<Boolean> updateShopEmp(ShopEmployee employee);

    /**
     * 重置员工密码
     *
     * @param employeeId
     * @return
     */
    ServiceResult<Boolean> resetPwd(String employeeId, Integer operatorId);

    /**
     * 商家查询员工分页
     *
     * @param shopEmployeeVo
     */
    ServiceResult<Page<ShopEmployeeVo>> getShopEmployeeByPageNew(ShopEmployeeVo shopEmployeeVo, int pageNo, int pageSize);

    /**
     * 商家新结算获取所有
     */
    ServiceResult<Page<ShopEmployeeVo>> selectEmployeeListByPageNew(ShopEmployeeVo shopEmployeeVo, int pageNo, int pageSize);

    /**
     * 外壳批量导入
     */
    ServiceResult<Boolean> batchAddShopEmployeeInfo(List<ShopAndEmployeeVo> list, String marketCode);

    /**
     * 根据员工id获取员工信息
     */
    ServiceResult<ShopEmployeeVo> getEmployeeInfoById(int employeeId);

    /**
     * Takes one string map per employee row and returns the rows wrapped in a ShopEmployeeWrapVo.
     */
    ServiceResult<ShopEmployeeWrapVo> wrapShopEmployeeListFromMap(List<Map<String, String>> employeeList);

    /**
     * 新增员工无门店
     */
    ServiceResult<Integer> addEmployeeNew(ShopEmployee employee);

    /**
     * Removes one employee by a String identifier, whereas delShopEmployeeArr removes several at
     * once by an Integer array.
     */
    ServiceResult<Boolean> delShopEmployeeByCode(String employeeId);

    /**
     * addEmployee and addEmployeeNew both return an Integer result, whereas addShopEmployee ties
     * the new employee to a shopId and returns a Boolean.
     */
    ServiceResult<Integer> addEmployee(ShopEmployee shopEmployee);

    ServiceResult<Boolean> update(ShopEmployee shopEmployee);

    ServiceResult<ShopEmployee> getEmployeeByEmployeeCode(String employeeId);

    ServiceResult<Boolean> isExist(String phone);

    ServiceResult<Boolean> checkEmployee(ShopEmployee employee, String employeeId);

    ServiceResult<Boolean> updateEmployee(ShopEmployee employee);

    /**
     * 新版删除员工
     * @return
     */
    ServiceResult<Boolean> delShopEmployeeArr(ShopEmployee shopEmployee, Integer[] arr);

    /**
     * Has the same parameters and return type as selectEmployeeListByPageNew.
     */
    ServiceResult<Page<ShopEmployeeVo>> selectEmployeeListByPage(ShopEmployeeVo shopEmployeeVo, int pageNo, int pageSize);

    /**
     * 添加邀请码
     * @return
     */
    ServiceResult<String> getShopEmployeeCode(Integer shopId);

    /**
     * 结算：修改员工绑卡信息
     */
    ServiceResult<Boolean> bindImgByImgName(String imgName, String imgUrl, String type);


    /**
     * 重新生成员工邀请码
     * @return
     */
    ServiceResult<String> changeEmployeeCode();

    /**
     * 员工新注册，发送短信
     * @param phone
     * @return
     */
    ServiceResult<String> sendVerityPhoneKey(String phone);

    /**
     * Takes the merchant, shop and employee ids as primitive ints, so none of them can be null.
     */
    ServiceResult<Boolean> updateScanMsgShopComment(int merchantId, int shopId, int employeeId);
}
