/*
 * Reads and deletes quota line details (wtp_qtlinedetail).
 */
package kd.wtc.wtp.business.cumulate.trading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.DateRange;

/**
 * Queries and deletes wtp_qtlinedetail rows by file boid through one public static helper.
 */
public class QTLineDetailDBService {

    public static final HRBaseServiceHelper lineDetailDao = new HRBaseServiceHelper("wtp_qtlinedetail");

    /**
     * 查询档案下这些定额类型、使用期间与[startDate, endDate]相交且满足附加条件的定额明细
     */
    public static List<DynamicObject> queryLineDetail(String selectProps, long attFileBoId, List<Long> qtTypeIdList,
                                                      Date startDate, Date endDate, QFilter... more) {
        QFilter filter = new QFilter("attfilebo", "=", attFileBoId);
        filter.and("qttype.id", "in", qtTypeIdList);
        // Both dates must be non-null with the start not after the end, because DateRange.range
        // returns null otherwise. The closed overlap keeps a line used from 2026-01-01 to
        // 2026-12-31 for a range of 2026-01-01 to 2026-06-30, but not a line used from 2026-07-01.
        filter.and(DateRange.range(startDate, endDate).getFilterIntersectionLCRC("usestartdate", "useenddate"));
        // Extra filters are ANDed in the given order; with none, the filter stays as it is.
        for (QFilter moreFilter : more) {
            filter.and(moreFilter);
        }
        return new ArrayList<>(Arrays.asList(lineDetailDao.query(selectProps, filter.toArray())));
    }

    public static void deleteAllDealByFileBoId(List<Long> attFileBoIds) {
        lineDetailDao.deleteByFilter(new QFilter[]{new QFilter("attfilebo", "in", attFileBoIds)});
    }
}
