/*
 * Answers a POST open API call with quota totals: for each attendance file and quota type, it
 * returns one record whose amounts are summed over all matching quota line details.
 * getQuotaSummary first validates the request with checkParamAndRetErrMsg. It then builds three
 * filters: file ids, quota type ids resolved by getQTTypeIdFilter, and use/generation dates from
 * genDateRangeFilter. It streams the line-detail rows once, folding them into a map where
 * parse2QTSummaryModel seeds a record and later rows add to it. The column list and the file-count
 * cap are computed once, at class load, and shared by every call.
 */
package kd.wtc.wtp.mservice.openapi.quota;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Valid;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.helper.WTCAppContextHelper;
import kd.wtc.wtbs.common.model.DateRange;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtp.business.cumulate.trading.QTLineDetailDBService;
import kd.wtc.wtp.mservice.openapi.quota.model.AbsQTQueryReq;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryModel;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryQueryReq;
import kd.wtc.wtp.mservice.openapi.quota.model.QTSummaryQueryRes;

/**
 * 定额综合统计汇总数据查询API
 */
@ApiController(value = "wtp", desc = "定额管理OpenApi")
@ApiMapping("/quota")
@ApiErrorCodes({
	    @ApiErrorCode(code = "0-999", desc = "api system error"),
	    @ApiErrorCode(code = "10000-99999", desc = "BOS平台异常"),
	    @ApiErrorCode(code = "wtp.100001", desc = "参数格式错误"),
	    @ApiErrorCode(code = "wtp.100002", desc = "查询异常，请联系管理员处理")
})
public class QuotaOpenApi  implements Serializable {
    private static final long serialVersionUID = 2525475886335609163L;
	private static final Log LOG = LogFactory.getLog(QuotaOpenApi.class);
	/** 人员编号字段 */
	private static final String attPersonNumber = "attfilebo.employee.empnumber";
	/** 考勤档案编码字段 */
	private static final String fileNumber = "attfilebo.number";
	/** 工作组织编码字段 */
	private static final String orgNumber = "attfilebo.org.number";
	/** 工作组织名称字段 */
	private static final String orgName = "attfilebo.org.name";
	/** 行政组织编码字段 */
	private static final String adminOrgNumber = "attfilebo.adminorg.number";
	/** 行政组织名称字段 */
	private static final String adminOrgName = "attfilebo.adminorg.name";
	/** 定额类型F7的编码字段 */
	private static final String qtTypeNumber = "qttype.number";
	/** 定额类型F7的名称字段 */
	private static final String qtTypeName = "qttype.name";
	/** 定额类型单位字段 */
	private static final String qtTypeUnit = "qttype.unit";
	/** 查询考勤档案的最大数量 */
	private static final int API_QUERY_MAX_FILE_SIZE;
 
	// Comma-joined column list for the only query; every column later read from a Row must appear
	// here or the read fails.
	private static final String queryField;
	static {
		List<String> commonField = Arrays.asList("id",
				"number",
				"attfilebo.id", "attfileid.id", 
				"qttype.id", "genstartdate", "genenddate", 
				"usestartdate", "useenddate", 
				"source", "busstatus", 
				"ownvalue", "usablevalue", "freezevalue", "usedvalue", "canbeodvalue", "useodvalue",
				"carrydownrecord.cdedvalue", "carrydownrecord.pastvalue", "invalidvalue", "carrydownrecord.settlementvalue", "carrydownrecord.departvalue");

		// Copied into an ArrayList because the list from Arrays.asList is fixed-size and the add
		// calls below would throw.
		ArrayList<String> selectField = new ArrayList<>(commonField);
		selectField.add(attPersonNumber);
		selectField.add(fileNumber);
		selectField.add(orgNumber);
		selectField.add(orgName);
		selectField.add(adminOrgNumber);
		selectField.add(adminOrgName);
		selectField.add(qtTypeNumber);
		selectField.add(qtTypeName);
		selectField.add(qtTypeUnit);

		queryField = String.join(",", selectField);
		
		// Cap on how many file ids one request may carry, read from project parameters with 500 as
		// the default.
		Integer maxFileSize = WTCAppContextHelper.getProjectParams().getInteger("kd.wtc.wtp.quota.openapi.query.maxFileSize", 500);
	 
		// A configured value of 0 or less switches the cap off, because checkParamAndRetErrMsg
		// applies it only when it is positive.
		API_QUERY_MAX_FILE_SIZE = maxFileSize==null?500:maxFileSize;
	}

	// Every outcome is a CustomApiResult: a parameter problem gives wtp.100001, any thrown
	// exception gives wtp.100002, and otherwise success with the summed list.
	@ApiPostMapping(value = "/getQuotSummary", desc = "调用本接口查询某人/某些人在某日期范围内（或某天）的定额类型的汇总数据。")
	public CustomApiResult<QTSummaryQueryRes> getQuotaSummary(
			@Valid @ApiParam(value = "考勤档案对象id列表 为必填；使用开始日期、使用结束日期 为必填；生成开始日期、生成结束日期 为选填；定额类型id、定额类型编码必填一个。", example = "", required = true) QTSummaryQueryReq req) {
		try {
			// A non-null message is the first rule the request broke; nothing is queried in that
			// case.
			String errMsg = checkParamAndRetErrMsg(req);
			if (errMsg != null) {
				return CustomApiResult.fail("wtp.100001", errMsg);
			}
			// 档案列表为空 直接返回空列表
			if(req.getAttFileBoIds().isEmpty()) {
				// An empty id list returns an empty result before the quota type lookup and the
				// dataset query run.
				QTSummaryQueryRes res = new QTSummaryQueryRes();
				res.setQtSummaryModelList(new LinkedList<>());
				return CustomApiResult.success(res);
			}
			QFilter fileBoIdFilter = new QFilter("attfilebo", "in", req.getAttFileBoIds());
			// Quota type id and number are resolved to concrete ids by a separate lookup before
			// the main query.
			QFilter qtTypeIdFilter = getQTTypeIdFilter(req);
			QFilter dateRangeFilter = genDateRangeFilter(req);
			// try-with-resources closes the DataSet on both the normal return and the exception
			// path.
			try (DataSet lineStream = QTLineDetailDBService.lineDetailDao.queryDataSet(this.getClass().getName() + ".getQuotSummary", queryField,
					new QFilter[] { fileBoIdFilter, qtTypeIdFilter, dateRangeFilter })) {
				// QTSummary的Map key = attFileBoId + qtType.id
				Map<String, QTSummaryModel> summaryMap = new HashMap<>(16);
				while (lineStream.hasNext()) {
					Row line = lineStream.next();
					// Key is the two ids joined by "_", e.g. file 101 and type 7 give "101_7", so file 1
					// with type 11 and file 11 with type 1 stay apart.
					String key = line.getLong("attfilebo.id").toString() + "_" + line.getLong("qttype.id").toString();
					QTSummaryModel summaryModel = summaryMap.get(key);
					if (summaryModel == null) {
						summaryMap.put(key, parse2QTSummaryModel(line));
					} else {
						// A repeated key adds this row's six amount columns onto the running
						// totals of the model created from the first row.
						summaryModel.setOwnValue(summaryModel.getOwnValue().add(line.getBigDecimal("ownvalue")));
						summaryModel.setUsableValue(summaryModel.getUsableValue().add(line.getBigDecimal("usablevalue")));
						summaryModel.setFreezeValue(summaryModel.getFreezeValue().add(line.getBigDecimal("freezevalue")));
						summaryModel.setUsedValue(summaryModel.getUsedValue().add(line.getBigDecimal("usedvalue")));
						summaryModel.setCanBeOdValue(summaryModel.getCanBeOdValue().add(line.getBigDecimal("canbeodvalue")));
						summaryModel.setUseOdValue(summaryModel.getUseOdValue().add(line.getBigDecimal("useodvalue")));
						// 本期结转=本期结转转入+迁移结转
						BigDecimal carryDownValue = sumFieldValues(new String[] {"carrydownrecord.cdedvalue", "carrydownrecord.settlementvalue" },line);
						// Two carry-down columns are summed with null treated as zero, then added
						// to the total, e.g. cdedvalue 2, settlementvalue null, total 3 gives 5.
						carryDownValue = carryDownValue.add(summaryModel.getCarryDownedValue());
						summaryModel.setCarryDownedValue(carryDownValue);
						// 前期结转=定额类型失效的剩余额度
						BigDecimal pastValue = sumFieldValues(new String[] {"carrydownrecord.pastvalue", "invalidvalue" } ,line);
						pastValue = pastValue.add(summaryModel.getPastValue());
						summaryModel.setPastValue(pastValue);
						// 离职结转
						BigDecimal departValue = sumFieldValues(new String[] {"carrydownrecord.departvalue" } ,line);
						departValue = departValue.add(summaryModel.getDepartValue());
						summaryModel.setDepartValue(departValue);
					}
				}
				QTSummaryQueryRes res = new QTSummaryQueryRes();
				// Order follows the HashMap, so callers get no ordering by file or quota type.
				res.setQtSummaryModelList(new ArrayList<>(summaryMap.values()));
				return CustomApiResult.success(res);
			}
		} catch (Exception ex) {
		    // Failures are logged with the stack trace and only the exception message goes back to
		    // the caller.
		    LOG.warn("getQuotSummary.warn",ex);
			return CustomApiResult.fail("wtp.100002", ex.getMessage());
		}
	}

	// Descriptive fields such as person number, organisations and type name come only from the
	// first row of each key; later rows change amounts only.
	private QTSummaryModel parse2QTSummaryModel(Row line) {
		QTSummaryModel res = new QTSummaryModel();
		res.setAttPersonNumber(line.getString(attPersonNumber));
		res.setFileNumber(line.getString(fileNumber));
		res.setOrgNumber(line.getString(orgNumber));
		res.setOrgName(line.getString(orgName));
		res.setAdminOrgNumber(line.getString(adminOrgNumber));
		res.setAdminOrgName(line.getString(adminOrgName));
		res.setQtTypeNumber(line.getString(qtTypeNumber));
		res.setQtTypeName(line.getString(qtTypeName));
		// The unit code is turned into a localized label rather than passed through.
		res.setUnit(getUnitStr(line.getString(qtTypeUnit)));
		res.setOwnValue(line.getBigDecimal("ownvalue"));
		res.setUsableValue(line.getBigDecimal("usablevalue"));
		res.setFreezeValue(line.getBigDecimal("freezevalue"));
		res.setUsedValue(line.getBigDecimal("usedvalue"));
		res.setCanBeOdValue(line.getBigDecimal("canbeodvalue"));
		res.setUseOdValue(line.getBigDecimal("useodvalue"));
		// 本期结转=本期结转转入+迁移结转
		res.setCarryDownedValue(sumFieldValues(new String[] {"carrydownrecord.cdedvalue", "carrydownrecord.settlementvalue" }, line));
		// 前期结转=定额类型失效的剩余额度
		res.setPastValue(sumFieldValues(new String[] {"carrydownrecord.pastvalue", "invalidvalue" }, line));
		// 离职结转
		res.setDepartValue(sumFieldValues(new String[] {"carrydownrecord.departvalue" }, line));
		return res;
	}

	// Adds up the named columns of one row and skips nulls, so an all-null or empty list gives
	// ZERO; e.g. pastvalue 1.5 and invalidvalue null give 1.5.
	private BigDecimal sumFieldValues(String[] fields ,Row line) {
		BigDecimal fieldSumValue = BigDecimal.ZERO;
		for(String field : fields) {
			BigDecimal fieldValue = line.getBigDecimal(field);
			if(fieldValue != null) {
				fieldSumValue  = fieldSumValue.add(fieldValue);
			}
		}
		return fieldSumValue;
	}

	// 转中文字符转
	private String getUnitStr(String unit) {
		// Only "D" gets the day label; every other value, null included, gets the hour label.
		if ("D".equals(unit)) {
			return ResManager.loadKDString("天","QuotaOpenApi_9", "wtc-wtp-mservice",new Object[0]);
		} else {
			return ResManager.loadKDString("小时", "QuotaOpenApi_10", "wtc-wtp-mservice",new Object[0]);
		}
	}

	// Rules are checked in a fixed order and only the first failure is reported, so null means the
	// request passed every rule.
	private String checkParamAndRetErrMsg(AbsQTQueryReq req) {
		// With the default cap of 500, a request with 501 file ids is rejected.
		if (req.getAttFileBoIds().size()> API_QUERY_MAX_FILE_SIZE && API_QUERY_MAX_FILE_SIZE > 0)
			return ResManager.loadKDString("超过最大查询数据量，请调整查询参数后重试。", "QuotaOpenApi_17", "wtc-wtp-mservice",new Object[0]);
		// A quota type id of 0 counts as not given, so a number must then be supplied.
		if (req.getQtTypeId() == 0 && WTCStringUtils.isEmpty(req.getQtTypeNumber())) {
			return ResManager.loadKDString("“定额类型对象ID”与“定额类型编码”中至少维护一项。", "QuotaOpenApi_1", "wtc-wtp-mservice",new Object[0]);
		}
		if (WTCStringUtils.isEmpty(req.getUseStartDate()) || WTCStringUtils.isEmpty(req.getUseEndDate())) {
			return ResManager.loadKDString("请按要求填写“使用开始日期”、“使用结束日期”。", "QuotaOpenApi_2", "wtc-wtp-mservice",new Object[0]);
		}
		// Both use dates must parse as yyyy-MM-dd; a null result means the text did not parse.
		Date useStartDate = WTCDateUtils.str2Date(req.getUseStartDate(), "yyyy-MM-dd");
		Date useEndDate = WTCDateUtils.str2Date(req.getUseEndDate(), "yyyy-MM-dd");
		if (useStartDate == null || useEndDate == null) {
			return ResManager.loadKDString("请填写使用开始日期和使用结束日期，格式为“yyyy-MM-dd”。", "QuotaOpenApi_3", "wtc-wtp-mservice",new Object[0]);
		}
		// Equal start and end dates are allowed, which covers a query for a single day.
		if (useStartDate.after(useEndDate)) {
			return ResManager.loadKDString("“使用开始日期”不得大于“使用结束日期”。", "QuotaOpenApi_4", "wtc-wtp-mservice",new Object[0]);
		}
		Date genStartDate = null;
		Date genEndDate = null;
		// Generation dates are optional and are checked only when present.
		if (WTCStringUtils.isNotEmpty(req.getGenStartDate()) ) {
			genStartDate = WTCDateUtils.str2Date(req.getGenStartDate(), "yyyy-MM-dd");
			if (genStartDate == null) {
				return ResManager.loadKDString("请填写生成开始日期，格式为“yyyy-MM-dd”。", "QuotaOpenApi_5", "wtc-wtp-mservice",new Object[0]);
			}
		} 
		if (WTCStringUtils.isNotEmpty(req.getGenEndDate()) ) {
			genEndDate = WTCDateUtils.str2Date(req.getGenEndDate(), "yyyy-MM-dd");
			if (genEndDate == null) {
				return ResManager.loadKDString("请填写生成结束日期，格式为“yyyy-MM-dd”。", "QuotaOpenApi_6", "wtc-wtp-mservice",new Object[0]);
			}
		}
		// Order is compared only when both generation dates are given; a single bound is accepted
		// as is.
		if (genStartDate != null && genEndDate != null) {
			if (genStartDate.after(genEndDate)) {
				return ResManager.loadKDString("“生成开始日期”不得大于“生成结束日期”。", "QuotaOpenApi_7", "wtc-wtp-mservice",new Object[0]);
			}
		}
		return null;
	}

	// Re-parses the dates and expects checkParamAndRetErrMsg to have passed; an unparsable use
	// date would make requireNonNull throw, which getQuotaSummary reports as wtp.100002.
	private QFilter genDateRangeFilter(AbsQTQueryReq req) {
		Date useStartDate = WTCDateUtils.str2Date(req.getUseStartDate(), "yyyy-MM-dd");
		Date useEndDate = WTCDateUtils.str2Date(req.getUseEndDate(), "yyyy-MM-dd");
		// Keeps rows whose usestartdate–useenddate span intersects the requested use range, as
		// built by DateRange.
		QFilter dateRangeFilter = Objects.requireNonNull(DateRange.range(useStartDate, useEndDate)).getFilterIntersectionLCRC("usestartdate", "useenddate");
		Date genStartDate = null;
		Date genEndDate = null;
		if (WTCStringUtils.isNotEmpty(req.getGenStartDate()) ) {
			genStartDate = WTCDateUtils.str2Date(req.getGenStartDate(), "yyyy-MM-dd");
		} 
		if (WTCStringUtils.isNotEmpty(req.getGenEndDate()) ) {
			genEndDate = WTCDateUtils.str2Date(req.getGenEndDate(), "yyyy-MM-dd");
		}
		if (genStartDate != null && genEndDate != null) {
			QFilter genDateRangeFilter = DateRange.range(genStartDate, genEndDate).getFilterIntersectionLCRC("genstartdate",
					"genenddate");
			// With both generation bounds, the row's genstartdate–genenddate span must also
			// intersect the requested generation range.
			dateRangeFilter.and(genDateRangeFilter);
		}else if (genStartDate != null) {
			// 生成日期为开区间 需要intersection filter 改为 包含关系
			dateRangeFilter.and("genenddate", ">=", genStartDate);
		} else if (genEndDate != null) {
			// With only an end bound, a row qualifies if its generation period begins on or before
			// that date.
			dateRangeFilter.and("genstartdate", "<=", genEndDate);
		}
		return dateRangeFilter;
	}
	
	// Turns the request's quota type id and/or number into a filter on the qttype column.
	private QFilter getQTTypeIdFilter(AbsQTQueryReq req) {
		HRBaseServiceHelper typeDao = new HRBaseServiceHelper("wtp_qttype");
		QFilter filter = null;
		// When only the id is given, it is used directly and no lookup is made.
		if (req.getQtTypeId() != 0) {
			if (WTCStringUtils.isEmpty(req.getQtTypeNumber()))
				return new QFilter("qttype", "=", req.getQtTypeId());
			// When both are given, the lookup must match one record by id and number together; if
			// they disagree, the id set is empty and the query returns no rows.
			filter = new QFilter("id", "=", req.getQtTypeId());
		}
	
		if (WTCStringUtils.isNotEmpty(req.getQtTypeNumber())) {
			QFilter numberFilter = new QFilter("number", "=", req.getQtTypeNumber());
			filter = filter != null ? filter.and(numberFilter) : numberFilter;
		}
		Set<Long> qtTypeIdSet;
		if (filter == null) {
			// No id and no number gives an empty set, so the in-filter matches nothing.
			qtTypeIdSet = new HashSet<>(16);
		} else {
			// Looks up wtp_qttype records and keeps only their ids; a number shared by several
			// records yields all of their ids.
			DynamicObject[] arr = typeDao.query("id", filter.toArray());
			qtTypeIdSet = Arrays.stream(arr).map(ele -> ele.getLong("id")).collect(Collectors.toSet());
		}
		return new QFilter("qttype", "in", qtTypeIdSet);
	}
}
