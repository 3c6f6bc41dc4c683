/*
 * The personal attendance period service that the host platform dispatches to.
 */
package kd.wtc.wtp.mservice.api;

import java.util.Date;
import java.util.List;

import kd.sdk.wtc.wtp.business.attperiod.PerAttPeriod;

/**
 * description: 人员考勤期间查询服务接口
 */
public interface IPerAttPeriodService {

    PerAttPeriod getOnePerAttPeriodByDate(long attFileBoId, Date queryDate);

    List<PerAttPeriod> getPerAttPeriodListByDateRange(long attFileBoId, Date queryStartDate, Date queryEndDate);
}
