/*
 * POST /quota/getQuotSummary through QuotaOpenApi, with JSON bodies bound as the host binds them.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtp.mservice.openapi.quota.QuotaOpenApi;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryModel;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryQueryReq;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryQueryRes;

/**
 * Drives the quota summary open API with JSON bodies that fastjson parses into the request class,
 * over five saved line details and three quota types. Both entities are emptied and refilled
 * before each test. File 10 then holds two annual rows and one compensatory row, file 1 holds one
 * annual row, and file 11 holds one row of a third type that shares the number NJ with the annual
 * type. The helpers parse a body, call the API and, on success, pull out the summary list or one
 * file's owned value.
 */
class QuotaOpenApiTest {

    /**
     * File fboid gets the number F plus the id and an employee number E plus the id. Usable equals
     * owned, the other values are zero, and invalid or the carry-down record may be null. Use
     * dates always span 2026, so rows differ only in their generation dates.
     */
    private static DynamicObject line(long fileBoId, DynamicObject type, String genStart, String genEnd, int own,
                                      DynamicObject carryDown, BigDecimal invalid) {
        DynamicObject file = HostExample.rec("id", fileBoId, "number", "F" + fileBoId, "employee", HostExample.rec("empnumber", "E" + fileBoId));
        return HostExample.rec("attfilebo", file, "qttype", type, "usestartdate", HostExample.day("2026-01-01"),
                "useenddate", HostExample.day("2026-12-31"), "genstartdate", HostExample.day(genStart), "genenddate", HostExample.day(genEnd),
                "ownvalue", new BigDecimal(own), "usablevalue", new BigDecimal(own), "freezevalue", BigDecimal.ZERO,
                "usedvalue", BigDecimal.ZERO, "canbeodvalue", BigDecimal.ZERO, "useodvalue", BigDecimal.ZERO,
                "invalidvalue", invalid, "carrydownrecord", carryDown);
    }

    @BeforeEach
    void saveRecords() {
        for (String entity : new String[]{"wtp_qtlinedetail", "wtp_qttype"}) {
            new HRBaseServiceHelper(entity).deleteByFilter(null);
        }
        DynamicObject annual = HostExample.rec("id", 11L, "number", "NJ", "name", "年假", "unit", "D");
        DynamicObject compensatory = HostExample.rec("id", 12L, "number", "TX", "name", "调休", "unit", "H");
        // Type id 1 reuses the number NJ with another unit, so a query by number reaches both it
        // and type 11.
        DynamicObject sharedNumber = HostExample.rec("id", 1L, "number", "NJ", "name", "年假", "unit", "H");
        HostExample.save("wtp_qttype", annual, compensatory, sharedNumber);
        HostExample.save("wtp_qtlinedetail",
                line(10, annual, "2025-01-01", "2025-12-31", 5, HostExample.rec("cdedvalue", BigDecimal.ONE, "pastvalue", new BigDecimal(2)), null),
                line(10, annual, "2026-01-01", "2026-12-31", 3, HostExample.rec("settlementvalue", new BigDecimal("0.5"), "departvalue", BigDecimal.ONE), BigDecimal.ONE),
                line(10, compensatory, "2026-01-01", "2026-12-31", 40, null, null),
                line(1, annual, "2026-01-01", "2026-12-31", 6, null, null),
                line(11, sharedNumber, "2026-01-01", "2026-12-31", 7, null, null));
    }

    private static CustomApiResult<QTSummaryQueryRes> summary(String body) {
        return new QuotaOpenApi().getQuotaSummary(JSON.parseObject(body, QTSummaryQueryReq.class));
    }

    private static List<QTSummaryModel> models(String body) {
        CustomApiResult<QTSummaryQueryRes> result = summary(body);
        // When the status is false, the API's own message becomes the failure text, so a refusal
        // shows its reason.
        assertTrue(result.getStatus(), result.getMessage());
        return result.getData().getQtSummaryModelList();
    }

    private static BigDecimal ownValueOf(String fileNumber, String body) {
        // Takes the first model with the given file number; if none matches, Optional.get throws
        // NoSuchElementException.
        return models(body).stream().filter(model -> fileNumber.equals(model.getFileNumber())).findFirst().get().getOwnValue();
    }

    @Test
    void getQuotaSummarySumsTheRowsOfOneFileAndType() {
        // For file 10 and type 11 over 2026, both annual rows fall in and the compensatory row is
        // another type, so one model results with 5 + 3 = 8 owned.
        List<QTSummaryModel> models = models("{'attFileBoIds':[10],'qtTypeId':11,'useStartDate':'2026-01-01','useEndDate':'2026-12-31'}");
        assertEquals(1, models.size());
        QTSummaryModel model = models.get(0);
        assertEquals(new BigDecimal(8), model.getOwnValue());
        assertEquals(new BigDecimal("1.5"), model.getCarryDownedValue());
        assertEquals(new BigDecimal(3), model.getPastValue());
        assertEquals(new BigDecimal(1), model.getDepartValue());
        assertEquals("天", model.getUnit());
        assertEquals("E10", model.getAttPersonNumber());
        assertEquals("年假", model.getQtTypeName());
    }

    @Test
    void eachBrokenRuleIsRefusedWithItsOwnMessage() {
        // 501 file ids, enough for the request to be refused as too large a query.
        String tooMany = LongStream.rangeClosed(1, 501).mapToObj(Long::toString).collect(Collectors.joining(","));
        // Each case breaks a single rule and pairs its body with the exact message expected, and
        // all cases share one error code. They cover a missing type, a missing use end, a
        // slash-separated date, reversed use dates, the impossible date 30 February, a non-date
        // generation end, reversed generation dates and too many files.
        String[][] cases = {
                {"{'attFileBoIds':[10],'useStartDate':'2026-01-01','useEndDate':'2026-12-31'}", "“定额类型对象ID”与“定额类型编码”中至少维护一项。"},
                {"{'attFileBoIds':[10],'qtTypeId':11,'useStartDate':'2026-01-01'}", "请按要求填写“使用开始日期”、“使用结束日期”。"},
                {"{'attFileBoIds':[10],'qtTypeId':11,'useStartDate':'2026/01/01','useEndDate':'2026-12-31'}", "请填写使用开始日期和使用结束日期，格式为“yyyy-MM-dd”。"},
                {"{'attFileBoIds':[10],'qtTypeId':11,'useStartDate':'2026-12-31','useEndDate':'2026-01-01'}", "“使用开始日期”不得大于“使用结束日期”。"},
                {"{'attFileBoIds':[10],'qtTypeId':11,'useStartDate':'2026-01-01','useEndDate':'2026-12-31','genStartDate':'2026-02-30'}", "请填写生成开始日期，格式为“yyyy-MM-dd”。"},
                {"{'attFileBoIds':[10],'qtTypeId':11,'useStartDate':'2026-01-01','useEndDate':'2026-12-31','genEndDate':'x'}", "请填写生成结束日期，格式为“yyyy-MM-dd”。"},
                {"{'attFileBoIds':[10],'qtTypeId':11,'useStartDate':'2026-01-01','useEndDate':'2026-12-31','genStartDate':'2026-12-01','genEndDate':'2026-01-01'}", "“生成开始日期”不得大于“生成结束日期”。"},
                {"{'attFileBoIds':[" + tooMany + "],'qtTypeId':11,'useStartDate':'2026-01-01','useEndDate':'2026-12-31'}", "超过最大查询数据量，请调整查询参数后重试。"},
        };
        for (String[] refused : cases) {
            CustomApiResult<QTSummaryQueryRes> result = summary(refused[0]);
            assertFalse(result.getStatus());
            assertEquals("wtp.100001", result.getErrorCode());
            assertEquals(refused[1], result.getMessage());
        }
    }

    @Test
    void typeNumberAloneAndSingleGenerationBoundsFilterTheRows() {
        // By number NJ alone, file 10 still sums to 8. A generation start of 2026-01-01 keeps only
        // the 2026 row (3), and a generation end of 2025-12-31 keeps only the 2025 row (5), so
        // each bound filters by itself.
        assertEquals(new BigDecimal(8), ownValueOf("F10", "{'attFileBoIds':[10],'qtTypeNumber':'NJ','useStartDate':'2026-01-01','useEndDate':'2026-12-31'}"));
        assertEquals(new BigDecimal(3), ownValueOf("F10", "{'attFileBoIds':[10],'qtTypeId':11,'useStartDate':'2026-01-01','useEndDate':'2026-12-31','genStartDate':'2026-01-01'}"));
        assertEquals(new BigDecimal(5), ownValueOf("F10", "{'attFileBoIds':[10],'qtTypeId':11,'useStartDate':'2026-01-01','useEndDate':'2026-12-31','genEndDate':'2025-12-31'}"));
    }

    @Test
    void fileOneWithTypeElevenAndFileElevenWithTypeOneStayApart() {
        // NJ matches types 11 and 1. File 1 with type 11 (owning 6) and file 11 with type 1
        // (owning 7) must stay two models, even though their id pairs read 1,11 and 11,1.
        String body = "{'attFileBoIds':[1,11],'qtTypeNumber':'NJ','useStartDate':'2026-01-01','useEndDate':'2026-12-31'}";
        assertEquals(2, models(body).size());
        assertEquals(new BigDecimal(6), ownValueOf("F1", body));
        assertEquals(new BigDecimal(7), ownValueOf("F11", body));
    }
}
