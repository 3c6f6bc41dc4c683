/*
 * The four quota jobs of IQTServiceImpl on records saved in the stand-in store.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtp.mservice.IQTServiceImpl;
import kd.wtc.wtp.mservice.api.IQTService;

/**
 * Exercises IQTServiceImpl's quota query, usable sums, type listing and deletion. Before each test
 * it empties line details, deal records and types, then saves five details for files 10 and 20,
 * one deal record per file, and three types, of which type 13 has enable 0. quotaIds runs
 * queryQuota for type 11 alone and collects the ids into a sorted set, so the assertions ignore
 * return order.
 */
class QuotaServiceTest {

    private final IQTService service = new IQTServiceImpl();

    /**
     * Usable is owned minus one and used is one, so a sum over n rows shows used as n and usable
     * as owned minus n.
     */
    private static DynamicObject line(long id, long fileBoId, long typeId, String busStatus, String useStart, String useEnd,
                                      String genStart, String genEnd, int own) {
        return HostExample.rec("id", id, "attfilebo", HostExample.rec("id", fileBoId), "qttype", HostExample.rec("id", typeId),
                "busstatus", busStatus, "usestartdate", HostExample.day(useStart), "useenddate", HostExample.day(useEnd),
                "genstartdate", HostExample.day(genStart), "genenddate", HostExample.day(genEnd),
                "ownvalue", new BigDecimal(own), "usablevalue", new BigDecimal(own - 1), "usedvalue", BigDecimal.ONE);
    }

    @BeforeEach
    void saveRecords() {
        for (String entity : new String[]{"wtp_qtlinedetail", "wtp_qtdealrecord", "wtp_qttype"}) {
            new HRBaseServiceHelper(entity).deleteByFilter(null);
        }
        // 1: use period only meets March; 2: generation period only; 3: both; 4: another type; 5: another file
        HostExample.save("wtp_qtlinedetail",
                line(1, 10, 11, "0", "2026-01-01", "2026-06-30", "2026-01-01", "2026-01-31", 5),
                line(2, 10, 11, "0", "2026-07-01", "2026-12-31", "2026-03-01", "2026-03-31", 3),
                line(3, 10, 11, "1", "2026-01-01", "2026-12-31", "2026-01-01", "2026-12-31", 100),
                line(4, 10, 12, "0", "2026-01-01", "2026-12-31", "2026-01-01", "2026-12-31", 7),
                line(5, 20, 11, "0", "2026-01-01", "2026-12-31", "2026-01-01", "2026-12-31", 9));
        HostExample.save("wtp_qtdealrecord", HostExample.rec("id", 1L, "attfilebo", HostExample.rec("id", 10L)),
                HostExample.rec("id", 2L, "attfilebo", HostExample.rec("id", 20L)));
        HostExample.save("wtp_qttype",
                HostExample.rec("id", 11L, "number", "NJ", "name", "年假", "unit", "D", "enable", "1", "status", "C"),
                HostExample.rec("id", 12L, "number", "TX", "name", "调休", "unit", "H", "enable", "1", "status", "C"),
                HostExample.rec("id", 13L, "number", "OLD", "name", "停用", "unit", "D", "enable", "0", "status", "C"));
    }

    private Set<Long> quotaIds(long fileBoId, int rangeQueryType, String start, String end) {
        return service.queryQuota(fileBoId, Collections.singletonList(11L), rangeQueryType, HostExample.day(start), HostExample.day(end))
                .stream().map(dy -> dy.getLong("id")).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    void queryQuotaReturnsTheFilesDetailsOfTheTypesWhoseUsePeriodMeetsTheRange() {
        // A July range meets the use periods of row 2 (July to December) and rows 3 and 4 (whole
        // year), but not row 1, which ends in June; row 5 belongs to file 20.
        List<DynamicObject> details = service.queryQuota(10L, Arrays.asList(11L, 12L), 0,
                HostExample.day("2026-07-01"), HostExample.day("2026-07-31"));
        assertEquals(new TreeSet<>(Arrays.asList(2L, 3L, 4L)),
                details.stream().map(dy -> dy.getLong("id")).collect(Collectors.toCollection(TreeSet::new)));
        // The test expects the first detail to carry type 11 under the key qttype.id.
        assertEquals(11L, details.get(0).getLong("qttype.id"));
    }

    @Test
    void eachRangeKindKeepsItsOwnRows() {
        // Over March, kind 0 matches use periods (rows 1 and 3), kind 1 matches generation periods
        // (rows 2 and 3), kind 2 needs both (row 3) and kind 3 accepts either (rows 1 to 3). Row 3
        // has bus status 1 yet is returned.
        assertEquals(new TreeSet<>(Arrays.asList(1L, 3L)), quotaIds(10L, 0, "2026-03-01", "2026-03-31"));
        assertEquals(new TreeSet<>(Arrays.asList(2L, 3L)), quotaIds(10L, 1, "2026-03-01", "2026-03-31"));
        assertEquals(new TreeSet<>(Collections.singletonList(3L)), quotaIds(10L, 2, "2026-03-01", "2026-03-31"));
        assertEquals(new TreeSet<>(Arrays.asList(1L, 2L, 3L)), quotaIds(10L, 3, "2026-03-01", "2026-03-31"));
    }

    @Test
    void queryQuotaRefusesBadArguments() {
        // A file id of 0, a range kind outside 0 to 3 on either side, and a start after the end
        // each give an empty list rather than an exception.
        assertTrue(quotaIds(0L, 0, "2026-03-01", "2026-03-31").isEmpty());
        assertTrue(quotaIds(10L, 4, "2026-03-01", "2026-03-31").isEmpty());
        assertTrue(quotaIds(10L, -1, "2026-03-01", "2026-03-31").isEmpty());
        assertTrue(quotaIds(10L, 0, "2026-03-31", "2026-03-01").isEmpty());
    }

    @Test
    void queryUsableQuotaSumsEachTypesDetailsInBusStatusZero() {
        // Over 2026, row 3 of type 11 has bus status 1 and drops out. That leaves rows 1 and 2
        // with owned 5 + 3 = 8, usable 4 + 2 = 6 and used 1 + 1 = 2, while type 12 has row 4
        // owning 7.
        Map<String, Object> params = new HashMap<>();
        params.put("attFileBoId", 10L);
        params.put("qtTypeIdList", Arrays.asList(11L, 12L));
        params.put("startDate", HostExample.day("2026-01-01"));
        params.put("endDate", HostExample.day("2026-12-31"));
        Map<Long, Map<String, ?>> sums = service.queryUsableQuota(params);
        assertEquals(new BigDecimal(8), sums.get(11L).get("ownvalue"));
        assertEquals(new BigDecimal(6), sums.get(11L).get("usablevalue"));
        assertEquals(new BigDecimal(2), sums.get(11L).get("usedvalue"));
        assertEquals(new BigDecimal(7), sums.get(12L).get("ownvalue"));
        assertEquals(2, sums.size());
    }

    @Test
    void queryQuotaTypeListsEnabledTypes() {
        // An empty map lists enabled types 11 and 12. A quotaIdList of 12 and 13 narrows the
        // result to 12, because 13 is disabled, and the entry carries the stored name and unit
        // code.
        List<Map<String, Object>> types = service.queryQuotaType(new HashMap<>());
        assertEquals(new TreeSet<>(Arrays.asList(11L, 12L)), types.stream().map(type -> (Long) type.get("id")).collect(Collectors.toSet()));
        Map<String, Object> params = new HashMap<>();
        params.put("quotaIdList", Arrays.asList(12L, 13L));
        types = service.queryQuotaType(params);
        assertEquals(1, types.size());
        assertEquals("调休", types.get(0).get("name"));
        assertEquals("H", types.get(0).get("unit"));
    }

    @Test
    void deleteQuotaRemovesOnlyThatFilesDealRecordsAndDetails() {
        // Deleting file 10 leaves only row 5 and deal record 2 of file 20, so all four file 10
        // rows go, including row 3 in bus status 1.
        service.deleteQuota(Collections.singletonList(10L));
        assertEquals(1, new HRBaseServiceHelper("wtp_qtlinedetail").loadDynamicObjectArray(null).length);
        assertEquals(Collections.singleton(5L), quotaIds(20L, 0, "2026-01-01", "2026-12-31"));
        DynamicObject[] dealRecords = new HRBaseServiceHelper("wtp_qtdealrecord").loadDynamicObjectArray(null);
        assertEquals(1, dealRecords.length);
        assertEquals(20L, dealRecords[0].getLong("attfilebo.id"));
    }
}
