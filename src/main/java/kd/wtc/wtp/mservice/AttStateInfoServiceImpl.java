/*
 * Exposes attendance state data for attendance file BO ids by calling AttStateInfoService and
 * reshaping its results. queryAttStateInfoByFileBoId turns each AttStateInfoBO into a string-keyed
 * map through buildWtteInfoMap. queryFrozenScopeByFileBoId turns each frozen range into a
 * one-entry start-to-end map. Both results are keyed by file BO id.
 */
package kd.wtc.wtp.mservice;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.orm.util.CollectionUtils;
import com.google.common.collect.Maps;
import kd.wtc.wtp.business.attstateinfo.AttStateInfoService;
import kd.wtc.wtp.common.model.attstateinfo.AttStateInfoBO;
import kd.wtc.wtp.common.model.attstateinfo.FrozenBO;
import kd.wtc.wtp.mservice.api.IAttStateInfoService;

/**
 * @description: 考勤状态信息服务接口实现
 *
 */
public class AttStateInfoServiceImpl implements IAttStateInfoService {

    @Override
    public Map<Long, Map<String, Object>> queryAttStateInfoByFileBoId(List<Long> fileBoIds) {
        List<AttStateInfoBO> list = AttStateInfoService.getInstance().queryAttStateInfoByBoid(fileBoIds);
        return buildWtteInfoMap(list);
    }

    /**
     * Returns an empty, mutable map rather than null when the list is null or empty, so callers
     * can read it without a null check.
     */
    private Map<Long, Map<String, Object>> buildWtteInfoMap(List<AttStateInfoBO> list){
        Map<Long, Map<String, Object>> map = Maps.newHashMapWithExpectedSize(16);
        if (CollectionUtils.isEmpty(list)) {
            return map;
        }
        for(AttStateInfoBO attStateInfoBO : list){
            Map<String, Object> infoMap = Maps.newHashMapWithExpectedSize(16);
            infoMap.put("id", attStateInfoBO.getId());
            infoMap.put("fileboid", attStateInfoBO.getFileBoid());
            infoMap.put("accountto", attStateInfoBO.getAccountTo());
            infoMap.put("lockto", attStateInfoBO.getLockTo());
            infoMap.put("storageto", attStateInfoBO.getStorageTo());
            infoMap.put("allowreaccounttime", attStateInfoBO.getAllowReaccountTime());
            infoMap.put("frozenstartdate", attStateInfoBO.getFrozenStartDate());
            infoMap.put("frozenenddate", attStateInfoBO.getFrozenEndDate());
            infoMap.put("isinfoexc", attStateInfoBO.getInfoExc());
            infoMap.put("excstartdate", attStateInfoBO.getExcStartDate());
            infoMap.put("excenddate", attStateInfoBO.getExcEndDate());

            // Entries are keyed by file BO id, so when two BOs share one, the later entry in the
            // list replaces the earlier one.
            map.put(attStateInfoBO.getFileBoid(),infoMap);
        }
        return map;
    }
    @Override
    public Map<Long, Map<Date,Date>> queryFrozenScopeByFileBoId(List<Long> fileBoIds) {
        Map<Long,Map<Date,Date>> result = new HashMap<>(16);
        Map<Long,FrozenBO> frozenBOMap = AttStateInfoService.getInstance().queryFrozenRange(fileBoIds);
        Set<Map.Entry<Long, FrozenBO>> entrySet = frozenBOMap.entrySet();
        for (Map.Entry<Long,FrozenBO> entry : entrySet) {
            Map<Date,Date> map = new HashMap<>(16);
            // Each inner map holds exactly one entry: the key is the frozen start and the value is
            // the frozen end.
            map.put(entry.getValue().getStart(), entry.getValue().getEnd());
            result.put(entry.getKey(),map);
        }
        return result;
    }
}
