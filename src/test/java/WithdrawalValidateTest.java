/*
 * The withdrawal check, called as the HR platform calls it through ICustomValidateService.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hrpi.business.internal.customvalidate.ICustomValidateService;
import kd.sdk.hr.hrpi.common.entity.CustomValidateErrorResult;
import kd.sdk.hr.hrpi.common.entity.CustomValidateRuleParam;
import kd.sdk.hr.hrpi.common.entity.CustomValidateRuleResult;
import kd.wtc.wtp.mservice.newcoordination.WTCCustomValidateService;

class WithdrawalValidateTest {

    /**
     * Builds one version of the attendance file with this boid: the relation reference carries
     * relationId, the tag reference carries the status, and iscurrentversion marks the current
     * version. Several versions may share a boid, as file 40 does below.
     */
    private static DynamicObject fileVersion(long boid, long relationId, String status, String start, boolean current) {
        return HostExample.rec("boid", boid, "empposorgrel", HostExample.rec("id", relationId), "atttag", HostExample.rec("attendstatus", status),
                "startdate", HostExample.day(start), "iscurrentversion", current);
    }

    @BeforeEach
    void saveRecords() {
        // The stub tables are static and outlive each test, so both are emptied first. A null
        // filter removes every row.
        for (String entity : new String[]{"wtp_attfilebase", "wtp_attstateinfo"}) {
            new HRBaseServiceHelper(entity).deleteByFilter(null);
        }
        // file 40's current version is saved before its earlier, historical one
        HostExample.save("wtp_attfilebase", fileVersion(10, 501, "1", "2026-01-01", true), fileVersion(20, 502, "1", "2026-03-01", true),
                fileVersion(30, 503, "2", "2025-01-01", true), fileVersion(40, 504, "1", "2026-06-01", true),
                fileVersion(40, 504, "1", "2026-02-01", false));
        // Files 10, 30 and 40 are stored up to 2026-03-31, so file 10 (2026-01-01), file 30
        // (2025-01-01) and file 40's earlier version (2026-02-01) all start before that cutoff.
        for (long boid : new long[]{10, 30, 40}) {
            HostExample.save("wtp_attstateinfo", HostExample.rec("id", boid, "fileboid", boid, "storageto", HostExample.day("2026-03-31")));
        }
        // File 20's cutoff, 2026-01-31, falls before its start, 2026-03-01, so relation 502 is
        // expected to pass.
        HostExample.save("wtp_attstateinfo", HostExample.rec("id", 20L, "fileboid", 20L, "storageto", HostExample.day("2026-01-31")));
    }

    /**
     * Takes relation ids, not file boids.
     */
    private static CustomValidateRuleResult validate(Long... relationIds) {
        ICustomValidateService service = new WTCCustomValidateService();
        CustomValidateRuleParam param = new CustomValidateRuleParam();
        param.setEmpPosOrgRelIdList(Arrays.asList(relationIds));
        return service.validate(param);
    }

    @Test
    void validateRefusesARelationWhoseFileStartsBeforeItsStorageCutoff() {
        CustomValidateRuleResult result = validate(501L, 502L);
        assertFalse(result.isSuccess());
        assertEquals(1, result.getEmpPosOrgRelErrorInfoList().size());
        CustomValidateErrorResult error = result.getEmpPosOrgRelErrorInfoList().get(0);
        // The refusal names relation 501, not file 10. The message matches word for word because
        // ResManager here returns its text unchanged.
        assertEquals(501L, error.getPkValue());
        assertEquals(Collections.singletonList("考勤结果数据被封存后，不能撤回。"), error.getErrorMsgList());
    }

    @Test
    void stoppedFilesPassAndTheEarliestVersionIsChecked() {
        // Relation 503's file starts before its cutoff but must pass on status "2". Relation 504
        // fails only if its 2026-02-01 version is checked, because its current 2026-06-01 version
        // starts after the cutoff and is stored first.
        CustomValidateRuleResult result = validate(503L, 504L);
        assertFalse(result.isSuccess());
        assertEquals(1, result.getEmpPosOrgRelErrorInfoList().size());
        assertEquals(504L, result.getEmpPosOrgRelErrorInfoList().get(0).getPkValue());
    }
}
