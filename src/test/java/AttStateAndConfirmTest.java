/*
 * Attendance confirmation records and attendance state through the mservice classes.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.wtc.wtp.business.attconfirm.AttConfirmRecordSDKQueryParam;
import kd.wtc.wtp.mservice.AttConfirmQueryMServiceImpl;
import kd.wtc.wtp.mservice.AttStateInfoServiceImpl;
import kd.wtc.wtp.mservice.api.IAttConfirmQueryMService;
import kd.wtc.wtp.mservice.api.IAttStateInfoService;

/**
 * Runs the confirmation record query and the attendance state lookups over records that are saved
 * again before each test. The setup empties both entities and then saves confirmation records for
 * files 10, 10 and 20 and state rows for files 10, 20 and 30, so no test depends on what another
 * one saved. Query results are reduced to sorted id arrays, which keeps the assertions independent
 * of the order the store returns records in.
 */
class AttStateAndConfirmTest {

    private final IAttConfirmQueryMService confirmService = new AttConfirmQueryMServiceImpl();
    private final IAttStateInfoService stateService = new AttStateInfoServiceImpl();

    /**
     * Builds a confirmation record whose attfilebo is a nested object carrying only an id, with
     * start and end dates taken from the given day strings.
     */
    private static DynamicObject confirmRecord(long id, long fileBoId, String start, String end) {
        return HostExample.rec("id", id, "attfilebo", HostExample.rec("id", fileBoId), "startdate", HostExample.day(start),
                "enddate", HostExample.day(end));
    }

    @BeforeEach
    void saveRecords() {
        for (String entity : new String[]{"wtp_attconfirmrecord", "wtp_attstateinfo"}) {
            new HRBaseServiceHelper(entity).deleteByFilter(null);
        }
        HostExample.save("wtp_attconfirmrecord", confirmRecord(1, 10, "2026-01-01", "2026-01-31"),
                confirmRecord(2, 10, "2026-02-01", "2026-02-28"), confirmRecord(3, 20, "2026-01-01", "2026-01-31"));
        // Only file 10 has both frozen dates and an exception span, and file 20 has a storage date
        // alone.
        HostExample.save("wtp_attstateinfo",
                HostExample.rec("id", 1L, "fileboid", 10L, "storageto", HostExample.day("2026-03-31"), "isinfoexc", Boolean.TRUE,
                        "frozenstartdate", HostExample.day("2026-04-01"), "frozenenddate", HostExample.day("2026-04-30"),
                        "excstartdate", HostExample.day("2026-02-01"), "excenddate", HostExample.day("2026-02-28")),
                HostExample.rec("id", 2L, "fileboid", 20L, "storageto", HostExample.day("2026-01-31")),
                HostExample.rec("id", 3L, "fileboid", 30L, "frozenstartdate", HostExample.day("2026-05-01")));
    }

    /**
     * Null strings become null dates. The ids come back sorted ascending, or as null when the
     * service answers null, which the refusal test depends on.
     */
    private Long[] confirmIds(Set<Long> fileBoIds, String start, String end) {
        AttConfirmRecordSDKQueryParam param = new AttConfirmRecordSDKQueryParam();
        param.setAttFileBoIdSet(fileBoIds);
        param.setStartDate(start == null ? null : HostExample.day(start));
        param.setEndDate(end == null ? null : HostExample.day(end));
        DynamicObject[] records = confirmService.queryAttConfirmRecordDyList(param);
        return records == null ? null : Arrays.stream(records).map(dy -> dy.getLong("id")).sorted().toArray(Long[]::new);
    }

    @Test
    void queryAttConfirmRecordDyListReturnsTheFilesRecordsMeetingTheDates() {
        // Record 1 covers 15 to 20 January and record 2 does not, so only id 1 matches.
        assertArrayEquals(new Long[]{1L}, confirmIds(Collections.singleton(10L), "2026-01-15", "2026-01-20"));
    }

    @Test
    void queryAttConfirmRecordDyListRefusesAnEmptyOrReversedQuery() {
        // A null parameter, an empty file set with no dates, and a start after the end each give
        // null rather than an empty array.
        assertNull(confirmService.queryAttConfirmRecordDyList(null));
        assertNull(confirmIds(Collections.emptySet(), null, null));
        assertNull(confirmIds(Collections.singleton(10L), "2026-02-01", "2026-01-01"));
    }

    @Test
    void aSingleCriterionIsEnough() {
        // With no dates, both records of file 10 come back. With no files and only a start of 10
        // February, only record 2 matches, because records 1 and 3 end in January whichever file
        // they belong to.
        assertArrayEquals(new Long[]{1L, 2L}, confirmIds(Collections.singleton(10L), null, null));
        assertArrayEquals(new Long[]{2L}, confirmIds(null, "2026-02-10", null));
    }

    @Test
    void queryAttStateInfoByFileBoIdMapsEachFilesState() {
        // Only files 10 and 20 are asked for, so file 30 stays out and the map keeps two entries,
        // each mapping field names to values.
        Map<Long, Map<String, Object>> states = stateService.queryAttStateInfoByFileBoId(Arrays.asList(10L, 20L));
        assertEquals(2, states.size());
        Map<String, Object> state = states.get(10L);
        assertEquals(HostExample.day("2026-03-31"), state.get("storageto"));
        assertEquals(HostExample.day("2026-04-30"), state.get("frozenenddate"));
        assertEquals(HostExample.day("2026-02-01"), state.get("excstartdate"));
        assertEquals(HostExample.day("2026-02-28"), state.get("excenddate"));
        assertEquals(Boolean.TRUE, state.get("isinfoexc"));
        assertEquals(HostExample.day("2026-01-31"), states.get(20L).get("storageto"));
    }

    @Test
    void queryFrozenScopeByFileBoIdMapsFrozenStartToEnd() {
        Map<Long, Map<Date, Date>> frozen = stateService.queryFrozenScopeByFileBoId(Arrays.asList(10L, 20L));
        // File 20 has no frozen dates and is absent altogether rather than mapped to an empty map.
        assertEquals(Collections.singletonMap(10L, Collections.singletonMap(HostExample.day("2026-04-01"), HostExample.day("2026-04-30"))), frozen);
    }
}
