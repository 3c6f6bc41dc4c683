/*
 * Provides leave quota queries and deletion over quota line details, deal records and quota types.
 * queryQuota checks its arguments, builds a DateRange (today when dates are missing) and hands off
 * to loadLineDetailDyn. That method combines an attendance-file filter, a range filter chosen by
 * the range query type and an optional type filter. queryUsableQuota reads untyped request
 * parameters, loads line details and sums their own, usable and used values per quota type.
 * queryQuotaType lists enabled quota types, and deleteQuota removes a file's deal records and line
 * details in one new transaction.
 */
package kd.wtc.wtp.mservice;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import kd.wtc.wtbs.common.model.DateRange;
import kd.wtc.wtp.business.cumulate.trading.QTDealRecordDBService;
import kd.wtc.wtp.business.cumulate.trading.QTLineDetailDBService;
import kd.wtc.wtp.constants.quota.QTLineDetailConstants;
import kd.wtc.wtp.mservice.api.IQTService;

/**
 * @description: 假期额度对外服务
 *
 */
public class IQTServiceImpl implements IQTService {

    Log LOG = LogFactory.getLog(IQTServiceImpl.class);

    /**
     * Range query types accepted by queryQuota and loadLineDetailDyn. 0 matches on the use period
     * and 1 on the generation period. 2 requires both periods to intersect the range, and 3
     * accepts either. queryQuota rejects anything outside 0..3.
     */
    private static final int USE_RANGE_LIMIT = 0;
    private static final int GEN_RANGE_LIMIT = 1;
    private static final int USE_AND_GEN_RANGE_LIMIT = 2;
    private static final int USE_OR_GEN_RANGE_LIMIT = 3;

    /**
     * Keys that queryUsableQuota and queryQuotaType read from the caller's request map. The values
     * are cast directly, so a value of the wrong type fails with ClassCastException.
     */
    private static final String PARAM_ATT_FILE_BOID= "attFileBoId";
    private static final String PARAM_QT_TYPE_ID_LIST= "qtTypeIdList";
    private static final String PARAM_START_DATE = "startDate";
    private static final String PARAM_END_DATE = "endDate";
    private static final String PARAM_QUOTA_ID_LIST = "quotaIdList";

    /**
     * Only the fields that queryUsableQuota reads back from each line detail.
     */
    private static final String SELECT_PROPS = String.join(",", "id", "attfilebo.id", "qttype.id", "ownvalue", "usablevalue", "usedvalue");

    private static List<DynamicObject> loadLineDetailDyn(String selectField, long attFileBoId, List<Long> qtTypeIdList,
                                                         DateRange range, int rangeQueryType) {
        // Non-positive ids yield an empty list without querying.
        if (attFileBoId <= 0L) {
            return new ArrayList<>(16);
        }
        QFilter filter = new QFilter("attfilebo", "=", attFileBoId);

        QFilter rangeFilter = null;

        // Every accepted type builds a filter, and any other value throws before the filter is
        // applied, so rangeFilter is never null when it is used.
        if (rangeQueryType == USE_RANGE_LIMIT) {
            rangeFilter = range.getFilterIntersectionLCRC("usestartdate", "useenddate");
        } else if (rangeQueryType == GEN_RANGE_LIMIT) {
            rangeFilter  = range.getFilterIntersectionLCRC("genstartdate", "genenddate");
        } else if (rangeQueryType == USE_AND_GEN_RANGE_LIMIT) {
            rangeFilter  = range.getFilterIntersectionLCRC("usestartdate", "useenddate")
                    .and(range.getFilterIntersectionLCRC("genstartdate", "genenddate"));
        } else if (rangeQueryType == USE_OR_GEN_RANGE_LIMIT) {
            rangeFilter  = range.getFilterIntersectionLCRC("usestartdate", "useenddate")
                    .or(range.getFilterIntersectionLCRC("genstartdate", "genenddate"));
        } else {
            throw new IllegalArgumentException("rangeQueryType can't be " + rangeQueryType);
        }
        filter.and(rangeFilter);
        if (qtTypeIdList != null && !qtTypeIdList.isEmpty()) {
            filter.and("qttype.id", "in", qtTypeIdList);
        }
        DynamicObject[] dynamicObjectArray;
        // With no field list the full objects are loaded; otherwise only the named fields are
        // queried.
        if(WTCStringUtils.isEmpty(selectField)){
            dynamicObjectArray = QTLineDetailDBService.lineDetailDao.loadDynamicObjectArray(filter.toArray());
        }else{
            dynamicObjectArray = QTLineDetailDBService.lineDetailDao.query(selectField,filter.toArray());
        }
        // Arrays.asList returns a fixed-size view, so callers can't add or remove elements.
        return Arrays.asList(dynamicObjectArray);
    }

    @Override
    public List<DynamicObject> queryQuota(long attFileBoId, List<Long> qtTypeIdList, int rangeQueryType, Date startDate, Date endDate) {
        List<DynamicObject> res = new ArrayList<>(16);
        if (attFileBoId <= 0L) {
            return res;
        }
        // Out-of-range types return an empty list here instead of reaching the exception in
        // loadLineDetailDyn.
        if (rangeQueryType < USE_RANGE_LIMIT || rangeQueryType > USE_OR_GEN_RANGE_LIMIT) {
            return res;
        }
        DateRange range;
        // A range is used only when both dates are given, and a reversed pair returns an empty
        // list. If either date is missing, the query falls back to the current day alone.
        if (startDate != null && endDate != null) {
            if (startDate.getTime() > endDate.getTime()) {
                return res;
            }
            range = DateRange.range(startDate, endDate);
        } else {
            range = DateRange.singleDay(new Date());
        }
        return loadLineDetailDyn(QTLineDetailConstants.bizShowField, attFileBoId, qtTypeIdList, range,  rangeQueryType);
    }

    @Override
    public Map<Long, Map<String, ?>> queryUsableQuota(Map<String, Object> reqParams) {
        Long attFileBoId = (Long)reqParams.get(PARAM_ATT_FILE_BOID);
        List<Long> qtTypeIdList = (List<Long>)reqParams.get(PARAM_QT_TYPE_ID_LIST);
        Date startDate = (Date) reqParams.get(PARAM_START_DATE);
        Date endDate = (Date) reqParams.get(PARAM_END_DATE);
        // Any missing or invalid parameter yields an empty map. A file id of 0 and an empty type
        // list both count as missing.
        if (attFileBoId == null || attFileBoId == 0L || WTCCollections.isEmpty(qtTypeIdList)
                || startDate == null || endDate == null || startDate.getTime() > endDate.getTime()) {
            return Maps.newHashMapWithExpectedSize(0);
        }

        // Passed as an extra filter so that only line details with busstatus "0" are summed.
        QFilter qFilter = new QFilter("busstatus", "=", "0");
        List<DynamicObject> detailList = QTLineDetailDBService.queryLineDetail(SELECT_PROPS, attFileBoId,
                qtTypeIdList, startDate, endDate, qFilter);
        Map<Long, Map<String, BigDecimal>> detailSummaryMap = Maps.newHashMap();

        for (DynamicObject detailDy : detailList) {
            long typeId = detailDy.getLong("qttype.id");
            // Values are summed per quota type. For example, two details of one type with ownvalue
            // 5 and 3 give ownvalue 8. The first detail of a type creates its inner map.
            detailSummaryMap.compute(typeId, (key, summaryMap) -> {
                BigDecimal ownValue = detailDy.getBigDecimal("ownvalue");
                BigDecimal usableValue = detailDy.getBigDecimal("usablevalue");
                BigDecimal usedValue = detailDy.getBigDecimal("usedvalue");
                if (summaryMap == null) {
                    summaryMap = Maps.newHashMapWithExpectedSize(4);
                }
                summaryMap.compute("ownvalue", (k, val) -> val == null ? ownValue : val.add(ownValue));
                summaryMap.compute("usablevalue", (k, val) -> val == null ? usableValue : val.add(usableValue));
                summaryMap.compute("usedvalue", (k, val) -> val == null ? usedValue : val.add(usedValue));
                return summaryMap;
            });
        }
        // Copied into a map with a wildcard value type to match the interface's return type.
        Map<Long, Map<String, ?>> res = Maps.newHashMapWithExpectedSize(detailSummaryMap.size());
        res.putAll(detailSummaryMap);
        return res;
    }

    @Override
    public List<Map<String, Object>> queryQuotaType(Map<String, Object> reqParams) {
        List<Long> quotaIdList = (List<Long>) reqParams.get(PARAM_QUOTA_ID_LIST);
        HRBaseServiceHelper qtTypeHelper = new HRBaseServiceHelper("wtp_qttype");
        String queryProps = String.join(",", "id", "name", "number","unit");
        QFilter qFilter = new QFilter("enable", "=","1");
        qFilter.and("status","=","C");
        // A null or empty id list applies no id filter, so every enabled type with status "C" is
        // returned.
        if(quotaIdList!=null&&quotaIdList.size()>0){
            qFilter.and("id", "in",quotaIdList);
        }
        List<Map<String,Object>> resList = Lists.newArrayList();
        // try-with-resources closes the DataSet even when reading a row fails.
        try(DataSet dataSet = qtTypeHelper.queryDataSet(this.getClass().getName() +
                ".queryQuotaType", queryProps, new QFilter[]{qFilter})){
            Iterator<Row> iterator = dataSet.iterator();
            while (iterator.hasNext()){
                Row row = iterator.next();
                Map<String,Object> qtTypeMap = Maps.newHashMapWithExpectedSize(4);
                qtTypeMap.put("name",row.getString("name"));
                qtTypeMap.put("number",row.getString("number"));
                qtTypeMap.put("id",row.getLong("id"));
                qtTypeMap.put("unit",row.getString("unit"));
                resList.add(qtTypeMap);
            }
        }
        return resList;
    }

    @Override
    public void deleteQuota(List<Long> attFileBoIds) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("IQTServiceImpl deleteQuota.attFileBoIds : {}",attFileBoIds);
        }
        // Both deletions run in a new transaction. On any exception the transaction is marked for
        // rollback, the error is logged and rethrown, so a failure in either deletion rolls back
        // both. A null or empty list deletes nothing.
        try (TXHandle tx = TX.requiresNew()){
            try {
                if (WTCCollections.isNotEmpty(attFileBoIds)) {
                    QTDealRecordDBService.deleteAllDealByFileBoId(attFileBoIds);
                    QTLineDetailDBService.deleteAllDealByFileBoId(attFileBoIds);
                }
            } catch (Exception ex) {
                tx.markRollback();
                LOG.error("IQTServiceImpl deleteQuota.ERROR", ex);
                throw ex;
            }
        }
    }
}
