/*
 * Loads personal attendance periods (wtp_perattperiod) of files as period models, ordered by their
 * begin date.
 */
package kd.wtc.wtbs.business.web.attperiod;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.period.PerAttPeriod;
import kd.wtc.wtbs.common.model.period.PerAttPeriodQueryParam;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * Queries wtp_perattperiod rows for a set of file boids, optionally keeping only those that meet a
 * date range, and copies each row into a PerAttPeriod model. A single shared instance holds the
 * helper bound to that entity.
 */
public class PerAttPeriodQueryServiceImpl {

    private static final PerAttPeriodQueryServiceImpl INSTANCE = new PerAttPeriodQueryServiceImpl();

    /**
     * Dotted paths pull the ids and dates of referenced records in one query, so every field read
     * below must be listed here.
     */
    private static final String SELECT_PROPS = String.join(",", "id", "employee.id", "attfilebo.id", "attfile.id",
            "attperiod.id", "attperiod.startdate", "attperiod.enddate", "perattbegindate", "perattenddate", "ascriptionyearmonth");

    private final HRBaseServiceHelper perAttPeriodHelper = new HRBaseServiceHelper("wtp_perattperiod");

    public static PerAttPeriodQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 开始、结束日期都给出时，只取[perattbegindate, perattenddate]与其相交的期间
     */
    public List<PerAttPeriod> queryPerAttPeriodEntity(PerAttPeriodQueryParam param) {
        QFilter filter = new QFilter("attfilebo", "in", param.getAttFileBoIdSet());
        // If only one of the two dates is given, no date condition applies at all and every period
        // of the files is returned.
        if (param.getStartDate() != null && param.getEndDate() != null) {
            // The start is cut to its day start so that a period ending that day still matches: a
            // start of 2026-01-15 10:00 meets a perattenddate of 2026-01-15 00:00. The end is used
            // as given.
            filter.and("perattbegindate", "<=", param.getEndDate())
                    .and("perattenddate", ">=", WTCDateUtils.getDayStart(param.getStartDate()));
        }
        DynamicObject[] periodDys = perAttPeriodHelper.query(SELECT_PROPS, filter.toArray(), "perattbegindate asc");
        List<PerAttPeriod> periods = new ArrayList<>(periodDys.length);
        for (DynamicObject periodDy : periodDys) {
            PerAttPeriod period = new PerAttPeriod();
            // periodId is the row's own id and attPeriodId is the referenced attendance period's
            // id; HostExample's February row gives 2 and 902.
            period.setPeriodId(periodDy.getLong("id"));
            period.setEmployeeId(periodDy.getLong("employee.id"));
            period.setFileBoId(periodDy.getLong("attfilebo.id"));
            period.setFileId(periodDy.getLong("attfile.id"));
            period.setAttPeriodId(periodDy.getLong("attperiod.id"));
            period.setAttPeriodStartDate(periodDy.getDate("attperiod.startdate"));
            period.setAttPeriodEndDate(periodDy.getDate("attperiod.enddate"));
            period.setPerAttBeginDate(periodDy.getDate("perattbegindate"));
            period.setPerAttEndDate(periodDy.getDate("perattenddate"));
            period.setAscriptionYearMonth((String) periodDy.get("ascriptionyearmonth"));
            periods.add(period);
        }
        return periods;
    }
}
