/*
 * Validates an SDK query for attendance confirmation records, converts it into the business query
 * parameter and delegates to the shared query service, whose result is returned unchanged.
 */
package kd.wtc.wtp.mservice;

import java.util.Date;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.wtc.wtp.business.attconfirm.AttConfirmRecordSDKQueryParam;
import kd.wtc.wtp.business.attconfirm.impl.AttConfirmQueryServiceImpl;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordQueryParam;
import kd.wtc.wtp.mservice.api.IAttConfirmQueryMService;

/**
 * description: 考勤确认记录查询服务接口实现
 *
 */
public class AttConfirmQueryMServiceImpl implements IAttConfirmQueryMService {
    @Override
    public DynamicObject[] queryAttConfirmRecordDyList(AttConfirmRecordSDKQueryParam queryParam) {
        if(queryParam == null){
            return null;
        }
        Set<Long> attFileBoIdSet = queryParam.getAttFileBoIdSet();
        Date startDate = queryParam.getStartDate();
        Date endDate = queryParam.getEndDate();
        // A null set and an empty set are treated alike. The query is refused only when the set is
        // empty and both dates are missing, so any single criterion is enough.
        boolean attFileBoIdSetEmpty = attFileBoIdSet == null || attFileBoIdSet.isEmpty();
        if(attFileBoIdSetEmpty && startDate == null && endDate == null){
            return null;
        }
        // Equal start and end dates pass; only a start strictly after the end returns null.
        if(startDate != null && endDate != null){
            if(startDate.getTime() > endDate.getTime()){
                return null;
            }
        }
        AttConfirmRecordQueryParam bizQueryParam = AttConfirmRecordQueryParam.fromSDKParam(queryParam);
        return AttConfirmQueryServiceImpl.getInstance().queryAttConfirmRecordDyList(bizQueryParam);
    }
}
