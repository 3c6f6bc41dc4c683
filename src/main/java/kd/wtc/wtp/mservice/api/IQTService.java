/*
 * The quota service that the host platform dispatches to: quota queries, usable sums, quota types
 * and deletion.
 */
package kd.wtc.wtp.mservice.api;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * @description: 假期额度对外服务接口
 */
public interface IQTService {

    List<DynamicObject> queryQuota(long attFileBoId, List<Long> qtTypeIdList, int rangeQueryType, Date startDate, Date endDate);

    Map<Long, Map<String, ?>> queryUsableQuota(Map<String, Object> reqParams);

    List<Map<String, Object>> queryQuotaType(Map<String, Object> reqParams);

    void deleteQuota(List<Long> attFileBoIds);
}
