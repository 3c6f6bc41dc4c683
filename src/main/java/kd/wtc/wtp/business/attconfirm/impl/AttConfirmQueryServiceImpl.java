/*
 * Loads attendance confirmation records (wtp_attconfirmrecord) of files whose confirmed span
 * meets the given dates.
 */
package kd.wtc.wtp.business.attconfirm.impl;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordQueryParam;

/**
 * Turns an AttConfirmRecordQueryParam into up to three filters on wtp_attconfirmrecord and loads
 * the matching rows through one shared instance.
 */
public class AttConfirmQueryServiceImpl {

    private static final AttConfirmQueryServiceImpl INSTANCE = new AttConfirmQueryServiceImpl();

    private final HRBaseServiceHelper confirmRecordHelper = new HRBaseServiceHelper("wtp_attconfirmrecord");

    public static AttConfirmQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 档案集合非空时按档案过滤，开始、结束日期各自给出时才参与过滤
     */
    public DynamicObject[] queryAttConfirmRecordDyList(AttConfirmRecordQueryParam param) {
        List<QFilter> filters = new ArrayList<>(3);
        // A null or empty set leaves the files unfiltered.
        if (WTCCollections.isNotEmpty(param.getAttFileBoIdSet())) {
            filters.add(new QFilter("attfilebo", "in", param.getAttFileBoIdSet()));
        }
        if (param.getStartDate() != null) {
            // Together with the next filter, this keeps records whose [startdate, enddate] meets
            // the asked range, ends included. For 2026-01-15 to 2026-01-20, a January record stays
            // and a February one is dropped.
            filters.add(new QFilter("enddate", ">=", param.getStartDate()));
        }
        if (param.getEndDate() != null) {
            filters.add(new QFilter("startdate", "<=", param.getEndDate()));
        }
        // If nothing is set, no filter is passed.
        return confirmRecordHelper.loadDynamicObjectArray(filters.toArray(new QFilter[0]));
    }
}
