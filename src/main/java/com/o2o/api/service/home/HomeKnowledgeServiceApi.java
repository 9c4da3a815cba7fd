package com.o2o.api.service.home;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.home.HomeKnowledge;
import com.o2o.api.domain.vo.home.HomeKnowledgeVo;

/**
 * 便民知识接口
 *
 */
public interface HomeKnowledgeServiceApi {
    /**
     * 新增便民知识
     *
     * @param homeKnowledge 便民知识数据
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> addHomeKnowledge(HomeKnowledge homeKnowledge);

    /**
     * 更新便民知识
     *
     * @param homeKnowledge 便民知识数据
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> updateHomeKnowledge(HomeKnowledge homeKnowledge);

    /**
     * 根据便民知识编号查询便民知识内容
     *
     * @param id 便民知识编号
     * @return ServiceResult<HomeKnowledge>
     */
    ServiceResult<HomeKnowledge> selectByPrimaryKey(Integer id);

    /**
     * 根据查询条件查询便民知识信息
     *
     * @param homeKnowledge 便民知识查询条件
     * @param pageNum       当前页数
     * @param pageSize      每页大小
     * @return ServiceResult<Page < HomeKnowledgeVo>>
     */
    ServiceResult<Page<HomeKnowledgeVo>> selectKnowledgeByQuery(HomeKnowledge homeKnowledge, int pageNum, int pageSize);

    /**
     * 批量更新便民知识是否显示
     *
     * @param ids       便民知识编号
     * @param isVisable 是否显示（0：否；1：是）
     * @param updataBy  更新人员
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> updateIsVisable(String ids, int isVisable, String updataBy);
}
