/*
 * The attendance state service that the host platform dispatches to.
 */
package kd.wtc.wtp.mservice.api;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @description: 考勤状态信息服务接口
 */
public interface IAttStateInfoService {

    Map<Long, Map<String, Object>> queryAttStateInfoByFileBoId(List<Long> fileBoIds);

    Map<Long, Map<Date, Date>> queryFrozenScopeByFileBoId(List<Long> fileBoIds);
}
