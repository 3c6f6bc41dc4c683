/*
 * Answers attendance period queries for the SDK layer by calling PerAttPeriodQueryServiceImpl and
 * converting its period models. getOnePerAttPeriodByDate and getPerAttPeriodListByDateRange query
 * by one attendance file BO id and map each result to the SDK PerAttPeriod through
 * getPerAttPeriodDto. getPerAttPeriods starts from an employee instead. It first loads the
 * employee's attendance files through AttFileQueryServiceImpl and keeps one dated record per file
 * BO id. It then queries all periods for those ids, sorts them, filters them by the query range
 * and returns them as JSON objects.
 */
package kd.wtc.wtp.mservice;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.CollectionUtils;
import kd.sdk.wtc.wtp.business.attperiod.PerAttPeriod;
import kd.wtc.wtbs.business.web.attperiod.PerAttPeriodQueryServiceImpl;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.model.period.PerAttPeriodQueryParam;
import kd.wtc.wtbs.common.util.Tuple;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.WTCMaps;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import kd.wtc.wtp.mservice.api.IPerAttPeriodService;

/**
 * description: 处理系统中考勤期间的相关查询
 * 
 */
public class PerAttPeriodService implements IPerAttPeriodService {

    private static final Log LOG = LogFactory.getLog(PerAttPeriodService.class);
    @Override
    public PerAttPeriod getOnePerAttPeriodByDate(long attFileBoId, Date queryDate) {
        // An id of 0 or a null date returns null without querying.
        if (attFileBoId == 0 || null == queryDate) {
            return null;
        }
        // Start and end are both set to the query date, so the query covers that single day. When
        // several periods come back, the first in the service's order is used.
        PerAttPeriodQueryParam queryParam = new PerAttPeriodQueryParam();
        queryParam.setAttFileBoIdSet(Collections.singleton(attFileBoId));
        queryParam.setStartDate(queryDate);
        queryParam.setEndDate(queryDate);
        List<kd.wtc.wtbs.common.model.period.PerAttPeriod> perAttPeriodList = PerAttPeriodQueryServiceImpl.getInstance()
                .queryPerAttPeriodEntity(queryParam);
        if (CollectionUtils.isEmpty(perAttPeriodList)) {
            return null;
        }
        kd.wtc.wtbs.common.model.period.PerAttPeriod perAttPeriod = perAttPeriodList.get(0);
        return getPerAttPeriodDto(perAttPeriod);
    }

    /**
     * 将考勤期间对象转为sdk对外服务PerAttPeriod对象输出
     * @param attPeriodReport 考勤期间PerAttPeriod
     * @return PerAttPeriod
     */
    private PerAttPeriod getPerAttPeriodDto(kd.wtc.wtbs.common.model.period.PerAttPeriod attPeriodReport) {
        // Only the employee, file and period ids and the per-person start and end dates are
        // copied; other fields of the source model are not carried over.
        PerAttPeriod perAttPeriod = new PerAttPeriod();
        perAttPeriod.setEmployeeId(attPeriodReport.getEmployeeId());
        perAttPeriod.setFileBoId(attPeriodReport.getFileBoId());
        perAttPeriod.setFileId(attPeriodReport.getFileId());
        perAttPeriod.setAttPeriodId(attPeriodReport.getAttPeriodId());
        perAttPeriod.setPerAttPeriodStartDate(attPeriodReport.getPerAttBeginDate());
        perAttPeriod.setPerAttPeriodEndDate(attPeriodReport.getPerAttEndDate());
        perAttPeriod.setPeriodId(attPeriodReport.getPeriodId());
        return perAttPeriod;
    }

    /**
     * 查询人员考勤期间
     * @param employeeId 人员ID
     * @param queryStartDate 查询起始日
     * @param queryEndDate 查询截止日
     * @return List<Map<String, Object>>
     */
    public List<Map<String, Object>> getPerAttPeriods(long employeeId, Date queryStartDate, Date queryEndDate) {
        LOG.info("【查询人员考勤期间】employeeId:{}, queryStartDate:{}, queryEndDate:{}", employeeId, queryStartDate, queryEndDate);
        List<Map<String, Object>> result = Lists.newArrayList();
        // An employee id of 0 returns an empty list without querying.
        if (employeeId == 0) {
            return result;
        }
        // The end is moved to the start of the following day, so the whole of the given end day
        // lies before it. For example, an end of 15:30 on some day becomes 00:00 the next day.
        queryEndDate = WTCDateUtils.addDays(WTCDateUtils.getDayStart(queryEndDate), 1);
        //人员档案历史集合
        AttFileQueryParam attFileQueryParam = new AttFileQueryParam();
        // Authorization checking is switched off, and only the four fields read below are loaded.
        attFileQueryParam.setAuthCheck(false);
        attFileQueryParam.setEmployeeSetIds(Collections.singleton(employeeId));
        attFileQueryParam.setProperties(WTCStringUtils.joinOnComma(new String[]{"boid","atttag.attendstatus","endDate","startDate"}));
        Map<Long, List<DynamicObject>> map = AttFileQueryServiceImpl.getInstance().queryAttFiles(attFileQueryParam)
                .stream().collect(Collectors.groupingBy(ob -> ob.getLong("boid")));
        Map<Long, Tuple<Date,Date>> attFileMap = Maps.newHashMapWithExpectedSize(16);
        map.forEach((boid,dynamicObjectList) -> {
            //每个人员档案可能存在多个历史记录，取第一条
            DynamicObject dynamicObject = dynamicObjectList.get(0);
            Date startDate = dynamicObject.getDate("startDate");
            Date endDate = dynamicObject.getDate("endDate");
            // Files whose chosen record lacks a start or end date are dropped. If none remain, the
            // method returns an empty list.
            if (startDate != null && endDate != null) {
                attFileMap.put(boid, new Tuple<>(startDate, endDate));
            }
        });
        if (WTCMaps.isEmpty(attFileMap)) {
            return result;
        }
        //读取当前用户的考勤期间
        PerAttPeriodQueryParam queryParam = new PerAttPeriodQueryParam();
        // No dates are set on this query, so every period of the selected files is loaded and the
        // range filter is applied afterwards in memory.
        queryParam.setAttFileBoIdSet(attFileMap.keySet());
        List<kd.wtc.wtbs.common.model.period.PerAttPeriod> perAttPeriodReportList = PerAttPeriodQueryServiceImpl.getInstance()
                .queryPerAttPeriodEntity(queryParam);
        if (CollectionUtils.isEmpty(perAttPeriodReportList)) {
            LOG.info("attFileBoIds : {} getUserAllPeriodsSimpleWithEmployeeId is null",attFileMap.keySet());
            return result;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("mobilehome MobileHomePageServiceHelper getUserAllPeriodsSimpleWithEmployeeId :{}",
                    SerializationUtils.toJsonString(perAttPeriodReportList));
        }

        // Sorting by per-person begin date orders the result, because the loop keeps the list
        // order.
        perAttPeriodReportList.sort(Comparator.comparing(kd.wtc.wtbs.common.model.period.PerAttPeriod::getPerAttBeginDate));
        for (kd.wtc.wtbs.common.model.period.PerAttPeriod periodReport : perAttPeriodReportList) {
            // The query range is matched against the attendance period start and end, not the
            // per-person dates. When either bound is null, every period is kept.
            if (queryStartDate == null || queryEndDate == null ||
                    WTCDateUtils.hasIntersectionLCRO(queryStartDate, queryEndDate, periodReport.getAttPeriodStartDate(), periodReport.getAttPeriodEndDate())) {
                // The ascription year-month is cut to its first four characters on the model
                // itself before conversion, so the returned JSON carries only that prefix.
                periodReport.setAscriptionYearMonth(periodReport.getAscriptionYearMonth().substring(0, 4));
                JSONObject jsonObject = (JSONObject)JSONObject.toJSON(periodReport);
                result.add(jsonObject);
            }
        }
        return result;
    }

    @Override
    public List<PerAttPeriod> getPerAttPeriodListByDateRange(long attFileBoId, Date queryStartDate, Date queryEndDate) {
        // Missing arguments give an immutable empty list rather than null, unlike
        // getOnePerAttPeriodByDate.
        if (attFileBoId == 0 || null ==  queryStartDate || null == queryEndDate ) {
            return Collections.emptyList();
        }
        PerAttPeriodQueryParam queryParam = new PerAttPeriodQueryParam();
        queryParam.setAttFileBoIdSet(Collections.singleton(attFileBoId));
        queryParam.setStartDate(queryStartDate);
        queryParam.setEndDate(queryEndDate);
        List<kd.wtc.wtbs.common.model.period.PerAttPeriod> perAttPeriodList = PerAttPeriodQueryServiceImpl
                .getInstance().queryPerAttPeriodEntity(queryParam);
        if (CollectionUtils.isEmpty(perAttPeriodList)) {
            return Collections.emptyList();
        }
        List<PerAttPeriod> reData = Lists.newArrayListWithExpectedSize(perAttPeriodList.size());
        for (kd.wtc.wtbs.common.model.period.PerAttPeriod attPeriodReport : perAttPeriodList) {
            // Null entries from the query service are skipped, so the result may be shorter than
            // the query result.
            if (attPeriodReport != null) {
                reData.add(getPerAttPeriodDto(attPeriodReport));
            }
        }
        return reData;
    }
}
