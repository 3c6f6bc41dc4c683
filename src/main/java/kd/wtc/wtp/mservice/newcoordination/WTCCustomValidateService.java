/*
 * Blocks withdrawal of employee position-organization relations whose attendance results are
 * already archived. For the given relation ids it loads the attendance files (all versions,
 * earliest start date first) and drops stopped ones. It then reads each file's storage cutoff from
 * wtp_attstateinfo, keyed by file boid. A relation fails when its earliest file starts before that
 * cutoff; failures come back as error entries on the result.
 */
package kd.wtc.wtp.mservice.newcoordination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hrpi.business.internal.customvalidate.ICustomValidateService;
import kd.sdk.hr.hrpi.common.entity.CustomValidateErrorResult;
import kd.sdk.hr.hrpi.common.entity.CustomValidateRuleParam;
import kd.sdk.hr.hrpi.common.entity.CustomValidateRuleResult;
import kd.wtc.wtbs.business.util.WTCDynamicObjectUtils;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.enums.file.AttStatusEnum;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.util.WTCCollections;

public class WTCCustomValidateService implements ICustomValidateService {
    private static final Log LOG = LogFactory.getLog(WTCCustomValidateService.class);
    @Override
    public CustomValidateRuleResult validate(CustomValidateRuleParam validateRuleParam) {
        // Guarding on debug level avoids formatting the parameter when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug("WTCCustomValidateService validate param:{}", validateRuleParam);
        }
        CustomValidateRuleResult validateRes = new CustomValidateRuleResult();
        // 如果已封存，则无法执行撤回 排序不能改
        List<Long> empposorgrelIdList = validateRuleParam.getEmpPosOrgRelIdList();
        // With no ids there is nothing to check, so the untouched result is returned and no query
        // runs.
        if (WTCCollections.isEmpty(empposorgrelIdList)) {
            return validateRes;
        }
        AttFileQueryParam queryParam = new AttFileQueryParam(false);
        // Historical versions are included so that the earliest start date across all versions is
        // found.
        queryParam.setBeCurrent(Boolean.FALSE);
        queryParam.setOrderBy("startdate asc");
        queryParam.andQFilter(new QFilter("empposorgrel", "in",empposorgrelIdList));
        List<DynamicObject> attFileDyList = AttFileQueryServiceImpl.getInstance().queryAttFiles(queryParam);
        // Files whose attendance status is the stop code are ignored entirely, so a relation with
        // only stopped files is never flagged.
        attFileDyList.removeIf(dy -> AttStatusEnum.ATT_STOP.getCode().equals(dy.get("atttag.attendstatus")));
        if (WTCCollections.isEmpty(attFileDyList)) {
            return validateRes;
        }
        // 有效考勤档案
        Map<Long, List<DynamicObject>> empposorgrelIdToAttFileDyMap = attFileDyList.stream().collect(Collectors.groupingBy(at -> WTCDynamicObjectUtils.getBaseDataId(at,"empposorgrel")));
        Set<Long> attFileBoIds = attFileDyList.stream().map(at -> WTCDynamicObjectUtils.getBaseDataId(at,"boid")).collect(Collectors.toSet());
        HRBaseServiceHelper attStateHelper = new HRBaseServiceHelper("wtp_attstateinfo");
        DynamicObjectCollection attStateDys = attStateHelper.queryOriginalCollection("id,fileboid,storageto", new QFilter[] {new QFilter("fileboid", "in", attFileBoIds)});
        Map<Long, Date> attFileBoId2StorageToMap = new HashMap<>(attStateDys.size());
        for (DynamicObject attStateDy : attStateDys) {
            // If several state rows share a file boid, the last one read wins.
            attFileBoId2StorageToMap.put(attStateDy.getLong("fileboid"),attStateDy.getDate("storageto"));
        }
        List<CustomValidateErrorResult> errorList = new ArrayList<>(10);
        for (Long empposorgrelId : empposorgrelIdList) {
            // Ids with no remaining file are skipped; a duplicated id in the input is checked, and
            // possibly reported, twice.
            List<DynamicObject> sortedAttFileDys = empposorgrelIdToAttFileDyMap.getOrDefault(empposorgrelId,Collections.emptyList());
            if (WTCCollections.isEmpty(sortedAttFileDys)) {
                continue;
            }
            // Only the first (earliest) file of the group is checked, so the ascending order set
            // above must hold.
            long attFileBoId = sortedAttFileDys.get(0).getLong("boid");
            Date earliestDate = sortedAttFileDys.get(0).getDate("startdate");
            // A missing cutoff or missing start date means no error; for example, a start date one
            // day before the cutoff fails, while a start equal to the cutoff passes.
            if (attFileBoId2StorageToMap.get(attFileBoId) != null &&
                    Optional.ofNullable(earliestDate).isPresent()
                &&earliestDate.before(attFileBoId2StorageToMap.get(attFileBoId))) {
                CustomValidateErrorResult tempResult = new CustomValidateErrorResult();
                tempResult.setErrorLevel(ErrorLevel.Error);
                tempResult.setPkValue(empposorgrelId);
                tempResult.setErrorMsgList(Collections.singletonList(ResManager.loadKDString("考勤结果数据被封存后，不能撤回。","WTCCustomValidateService_1","wtc-wtp-mservice",new Object[0])));
                errorList.add(tempResult);
            }
        }
        // Success is only set to false when at least one relation failed.
        if (WTCCollections.isNotEmpty(errorList)) {
            validateRes.setSuccess(false);
            validateRes.setEmpPosOrgRelErrorInfoList(errorList);
        }
        return validateRes;
    }
}
