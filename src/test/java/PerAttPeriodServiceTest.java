/*
 * Personal attendance periods through PerAttPeriodService on saved files and periods.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtp.mservice.PerAttPeriodService;

/**
 * Checks the personal attendance period lookups against two saved file versions and four saved
 * periods of employee 1001. The periods are saved out of id order, so the order assertions show
 * that the service sorts them.
 */
class PerAttPeriodServiceTest {

    private final PerAttPeriodService service = new PerAttPeriodService();

    /**
     * The attperiod child gets id 900 plus the row id, and ascriptionyearmonth is the start's year
     * and month without the dash, so 2026-03-01 gives 202603.
     */
    private static DynamicObject period(long id, long fileBoId, String start, String end) {
        return HostExample.rec("id", id, "employee", HostExample.rec("id", 1001L), "attfilebo", HostExample.rec("id", fileBoId),
                "attfile", HostExample.rec("id", fileBoId), "attperiod", HostExample.rec("id", 900 + id, "startdate", HostExample.day(start), "enddate", HostExample.day(end)),
                "perattbegindate", HostExample.day(start), "perattenddate", HostExample.day(end), "ascriptionyearmonth", start.substring(0, 7).replace("-", ""));
    }

    @BeforeEach
    void saveRecords() {
        for (String entity : new String[]{"wtp_attfilebase", "wtp_perattperiod"}) {
            new HRBaseServiceHelper(entity).deleteByFilter(null);
        }
        DynamicObject employee = HostExample.rec("id", 1001L);
        // file 30 lacks an end date
        HostExample.save("wtp_attfilebase",
                HostExample.rec("id", 1L, "boid", 10L, "employee", employee, "iscurrentversion", Boolean.TRUE,
                        "startdate", HostExample.day("2026-01-01"), "enddate", HostExample.day("2999-12-31")),
                HostExample.rec("id", 2L, "boid", 30L, "employee", employee, "iscurrentversion", Boolean.TRUE,
                        "startdate", HostExample.day("2026-01-01")));
        HostExample.save("wtp_perattperiod", period(3, 10, "2026-03-01", "2026-03-31"), period(1, 10, "2026-01-01", "2026-01-31"),
                period(2, 10, "2026-02-01", "2026-02-28"), period(4, 30, "2026-03-01", "2026-03-31"));
    }

    @Test
    void getOnePerAttPeriodByDateFindsThePeriodHoldingTheDay() {
        // 28 February is the last day of period 2, so an end date counts as inside. 10 February
        // also falls in period 2, whose attperiod id is 900 + 2 = 902.
        assertEquals(2L, service.getOnePerAttPeriodByDate(10L, HostExample.day("2026-02-28")).getPeriodId());
        assertEquals(902L, service.getOnePerAttPeriodByDate(10L, HostExample.day("2026-02-10")).getAttPeriodId());
    }

    @Test
    void getPerAttPeriodListByDateRangeReturnsThePeriodsMeetingTheRange() {
        // 15 January to 15 February meets periods 1 and 2 in part and misses period 3. They come
        // back in period order even though period 3 was saved first.
        assertEquals(Arrays.asList(1L, 2L), service.getPerAttPeriodListByDateRange(10L, HostExample.day("2026-01-15"),
                HostExample.day("2026-02-15")).stream().map(period -> period.getPeriodId()).collect(Collectors.toList()));
    }

    @Test
    void getPerAttPeriodsReturnsTheEmployeesPeriodsInTheRangeSorted() {
        // February to March gives periods 2 and 3 of file 10 in order. Period 4 of file 30 is
        // absent even though its dates fall inside the range.
        List<Map<String, Object>> periods = service.getPerAttPeriods(1001L, HostExample.day("2026-02-01"), HostExample.day("2026-03-31"));
        assertEquals(Arrays.asList(2L, 3L), periods.stream().map(period -> period.get("periodId")).collect(Collectors.toList()));
        assertEquals("2026", periods.get(0).get("ascriptionYearMonth"));
        assertEquals(10L, periods.get(1).get("fileBoId"));
    }
}
