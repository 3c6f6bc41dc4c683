/*
 * The start: does the host platform's part. It saves a few records into the stand-in store, calls
 * each job the way the host does and prints what comes back.
 */
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hrpi.business.internal.customvalidate.ICustomValidateService;
import kd.sdk.hr.hrpi.common.entity.CustomValidateRuleParam;
import kd.sdk.wtc.wtp.business.attconfirm.AttConfirmRecordSDKQueryParam;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtp.mservice.AttConfirmQueryMServiceImpl;
import kd.wtc.wtp.mservice.AttStateInfoServiceImpl;
import kd.wtc.wtp.mservice.IQTServiceImpl;
import kd.wtc.wtp.mservice.PerAttPeriodService;
import kd.wtc.wtp.mservice.api.IAttConfirmQueryMService;
import kd.wtc.wtp.mservice.api.IAttStateInfoService;
import kd.wtc.wtp.mservice.api.IPerAttPeriodService;
import kd.wtc.wtp.mservice.api.IQTService;
import kd.wtc.wtp.mservice.newcoordination.WTCCustomValidateService;
import kd.wtc.wtp.mservice.openapi.quota.QuotaOpenApi;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryQueryReq;

/**
 * Seeds records into the attendance entities through HRBaseServiceHelper, then calls each service
 * implementation in turn and prints its result. The helpers rec, day and save build and store
 * rows, and show prints one labelled result. Every save in main happens before the first query,
 * because the queries read those rows. Job 7, the deleteQuota call for file 20, runs after all
 * other jobs, so job 12, which also asks about file 20, sees that file's lines before the delete.
 */
public class HostExample {

    /**
     * Builds a record from alternating name and value arguments, so rec("id", 1L, "number",
     * "ORG01") sets id to 1 and number to ORG01. Names must be Strings and the count must be even;
     * an odd count makes nameValues[i + 1] run past the end of the array.
     */
    static DynamicObject rec(Object... nameValues) {
        DynamicObject record = new DynamicObject();
        for (int i = 0; i < nameValues.length; i += 2) {
            record.set((String) nameValues[i], nameValues[i + 1]);
        }
        return record;
    }

    /**
     * Parsing is strict, so a text such as 2026-02-30 gives null rather than a rolled-over date.
     */
    static Date day(String text) {
        return WTCDateUtils.str2Date(text, "yyyy-MM-dd");
    }

    /**
     * A fresh helper for the named entity saves all the given records.
     */
    static void save(String entity, DynamicObject... records) {
        new HRBaseServiceHelper(entity).save(records);
    }

    /**
     * Strings print as they are, and any other result goes through fastjson with dates as
     * yyyy-MM-dd. Jobs 1, 4 and 7 turn their results into strings first, so their JSON form is
     * never printed.
     */
    static void show(String job, Object result) {
        System.out.println(job + ": " + (result instanceof String ? result : JSON.toJSONStringWithDateFormat(result, "yyyy-MM-dd")));
    }

    /**
     * Builds one quota line of a file and type, generated for 2026 and usable from useStart to
     * useEnd. The usable value is own minus used, so line(101, ..., 10, 2) stores 8 usable, 2 used
     * and number QT101. The same file record goes into both attfilebo and attfileid.
     */
    static DynamicObject line(long id, DynamicObject file, DynamicObject type, String useStart, String useEnd, int own, int used) {
        return rec("id", id, "number", "QT" + id, "attfilebo", file, "attfileid", file, "qttype", type,
                "genstartdate", day("2026-01-01"), "genenddate", day("2026-12-31"), "usestartdate", day(useStart),
                "useenddate", day(useEnd), "busstatus", "0", "ownvalue", new BigDecimal(own),
                "usablevalue", new BigDecimal(own - used), "freezevalue", BigDecimal.ZERO, "usedvalue", new BigDecimal(used),
                "canbeodvalue", BigDecimal.ZERO, "useodvalue", BigDecimal.ZERO, "invalidvalue", BigDecimal.ONE,
                "carrydownrecord", rec("cdedvalue", new BigDecimal("0.5"), "settlementvalue", null, "pastvalue", null, "departvalue", null));
    }

    public static void main(String[] args) {
        DynamicObject org = rec("id", 1L, "number", "ORG01", "name", "总部");
        DynamicObject emp1 = rec("id", 1001L, "empnumber", "E1001");
        DynamicObject emp2 = rec("id", 1002L, "empnumber", "E1002");
        DynamicObject file1 = rec("id", 10L, "number", "F10", "employee", emp1, "org", org, "adminorg", org);
        DynamicObject file2 = rec("id", 20L, "number", "F20", "employee", emp2, "org", org, "adminorg", org);
        DynamicObject annual = rec("id", 11L, "number", "NJ", "name", "年假", "unit", "D", "enable", "1", "status", "C");
        DynamicObject compensatory = rec("id", 12L, "number", "TX", "name", "调休", "unit", "H", "enable", "1", "status", "C");
        save("wtp_qttype", annual, compensatory);
        save("wtp_qtlinedetail", line(101, file1, annual, "2026-01-01", "2026-12-31", 10, 2),
                line(102, file1, annual, "2026-07-01", "2027-06-30", 5, 0),
                line(103, file1, compensatory, "2026-01-01", "2026-03-31", 16, 4),
                line(201, file2, annual, "2026-01-01", "2026-12-31", 8, 1));
        save("wtp_qtdealrecord", rec("id", 1L, "attfilebo", file1), rec("id", 2L, "attfilebo", file2));
        // File 10 has a frozen span for April 2026. File 20 has no frozenstartdate, so
        // AttStateInfoService.queryFrozenRange leaves it out of its map.
        save("wtp_attstateinfo", rec("id", 1L, "fileboid", 10L, "accountto", day("2026-03-31"), "storageto", day("2026-03-31"),
                        "frozenstartdate", day("2026-04-01"), "frozenenddate", day("2026-04-30"), "isinfoexc", Boolean.FALSE),
                rec("id", 2L, "fileboid", 20L, "accountto", day("2026-02-28"), "storageto", day("2026-01-31"), "isinfoexc", Boolean.TRUE,
                        "excstartdate", day("2026-02-01"), "excenddate", day("2026-02-28")));
        // Job 1 asks about file 10 from 2026-01-15 to 2026-01-20. Against that, the overlap filter
        // of AttConfirmQueryServiceImpl keeps record 1 and drops record 2, whose start of
        // 2026-02-01 is after the end.
        save("wtp_attconfirmrecord", rec("id", 1L, "attfilebo", file1, "startdate", day("2026-01-01"), "enddate", day("2026-01-31")),
                rec("id", 2L, "attfilebo", file1, "startdate", day("2026-02-01"), "enddate", day("2026-02-28")),
                rec("id", 3L, "attfilebo", file2, "startdate", day("2026-01-01"), "enddate", day("2026-01-31")));
        // Attendance status 1, which is not the ATT_STOP code 2.
        DynamicObject working = rec("attendstatus", "1");
        // Both versions are current, and their empposorgrel ids 501 and 502 are the ones job 11
        // validates.
        save("wtp_attfilebase", rec("id", 10L, "boid", 10L, "employee", emp1, "empposorgrel", rec("id", 501L), "atttag", working,
                        "startdate", day("2026-01-01"), "enddate", day("2999-12-31"), "iscurrentversion", Boolean.TRUE),
                rec("id", 20L, "boid", 20L, "employee", emp2, "empposorgrel", rec("id", 502L), "atttag", working,
                        "startdate", day("2026-03-01"), "enddate", day("2999-12-31"), "iscurrentversion", Boolean.TRUE));
        DynamicObject january = rec("id", 901L, "startdate", day("2026-01-01"), "enddate", day("2026-01-31"));
        DynamicObject february = rec("id", 902L, "startdate", day("2026-02-01"), "enddate", day("2026-02-28"));
        // Only file 10 has personal periods, for January and February. Job 8's date of 2026-02-10
        // falls in record 2. Job 9's range of 2026-01-15 to 2026-02-15 meets both, which
        // PerAttPeriodQueryServiceImpl orders January first by begin date.
        save("wtp_perattperiod", rec("id", 1L, "employee", emp1, "attfilebo", file1, "attfile", file1, "attperiod", january,
                        "perattbegindate", day("2026-01-01"), "perattenddate", day("2026-01-31"), "ascriptionyearmonth", "202601"),
                rec("id", 2L, "employee", emp1, "attfilebo", file1, "attfile", file1, "attperiod", february,
                        "perattbegindate", day("2026-02-01"), "perattenddate", day("2026-02-28"), "ascriptionyearmonth", "202602"));

        IAttConfirmQueryMService confirmService = new AttConfirmQueryMServiceImpl();
        AttConfirmRecordSDKQueryParam confirmParam = new AttConfirmRecordSDKQueryParam();
        confirmParam.setAttFileBoIdSet(Collections.singleton(10L));
        confirmParam.setStartDate(day("2026-01-15"));
        confirmParam.setEndDate(day("2026-01-20"));
        show("1 queryAttConfirmRecordDyList", Arrays.toString(confirmService.queryAttConfirmRecordDyList(confirmParam)));

        IAttStateInfoService stateService = new AttStateInfoServiceImpl();
        show("2 queryAttStateInfoByFileBoId", stateService.queryAttStateInfoByFileBoId(Arrays.asList(10L, 20L)));
        show("3 queryFrozenScopeByFileBoId", stateService.queryFrozenScopeByFileBoId(Arrays.asList(10L, 20L)));

        IQTService qtService = new IQTServiceImpl();
        show("4 queryQuota", qtService.queryQuota(10L, Arrays.asList(11L, 12L), 0, day("2026-01-01"), day("2026-06-30")).toString());
        // Conditions go by these exact keys: the file boid, a list of type ids and the two dates.
        Map<String, Object> usableParams = new HashMap<>();
        usableParams.put("attFileBoId", 10L);
        usableParams.put("qtTypeIdList", Arrays.asList(11L, 12L));
        usableParams.put("startDate", day("2026-01-01"));
        usableParams.put("endDate", day("2026-12-31"));
        show("5 queryUsableQuota", qtService.queryUsableQuota(usableParams));
        show("6 queryQuotaType", qtService.queryQuotaType(new HashMap<>()));

        IPerAttPeriodService periodService = new PerAttPeriodService();
        show("8 getOnePerAttPeriodByDate", periodService.getOnePerAttPeriodByDate(10L, day("2026-02-10")));
        show("9 getPerAttPeriodListByDateRange", periodService.getPerAttPeriodListByDateRange(10L, day("2026-01-15"), day("2026-02-15")));
        // Jobs 8 and 9 pass file boid 10, but this call passes employee id 1001.
        show("10 getPerAttPeriods", new PerAttPeriodService().getPerAttPeriods(1001L, day("2026-01-01"), day("2026-02-28")));

        ICustomValidateService validateService = new WTCCustomValidateService();
        CustomValidateRuleParam validateParam = new CustomValidateRuleParam();
        validateParam.setEmpPosOrgRelIdList(Arrays.asList(501L, 502L));
        show("11 validate", validateService.validate(validateParam));

        // Dates are JSON strings here; fastjson parses the body into QTSummaryQueryReq.
        String body = "{\"attFileBoIds\":[10,20],\"qtTypeNumber\":\"NJ\",\"useStartDate\":\"2026-01-01\",\"useEndDate\":\"2026-12-31\"}";
        show("12 getQuotaSummary", new QuotaOpenApi().getQuotaSummary(JSON.parseObject(body, QTSummaryQueryReq.class)));

        qtService.deleteQuota(Collections.singletonList(20L));
        // Types are null here, where job 4 passed ids 11 and 12.
        show("7 deleteQuota, then queryQuota of file 20", qtService.queryQuota(20L, null, 0, day("2026-01-01"), day("2026-12-31")).toString());
    }
}
