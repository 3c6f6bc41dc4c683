/*
 * Loads attendance file versions (wtp_attfilebase) for an AttFileQueryParam.
 */
package kd.wtc.wtbs.business.web.file;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.util.WTCStringUtils;

/**
 * Builds filters from an AttFileQueryParam and loads the matching rows of wtp_attfilebase through
 * one shared instance.
 */
public class AttFileQueryServiceImpl {

    private static final AttFileQueryServiceImpl INSTANCE = new AttFileQueryServiceImpl();

    /** 未指定查询字段时取整行 */
    private static final String ALL_PROPS = String.join(",", "id", "boid", "employee", "empposorgrel", "atttag",
            "startdate", "enddate", "iscurrentversion");

    private final HRBaseServiceHelper attFileHelper = new HRBaseServiceHelper("wtp_attfilebase");

    public static AttFileQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 除非beCurrent为FALSE，只取当前版本
     */
    public List<DynamicObject> queryAttFiles(AttFileQueryParam param) {
        // The param's filters are copied so that the ones added here do not grow the param's own
        // list.
        List<QFilter> filters = new ArrayList<>(param.getQFilters());
        // A null set adds no employee filter, while an empty set is still passed to the in filter.
        if (param.getEmployeeSetIds() != null) {
            filters.add(new QFilter("employee", "in", param.getEmployeeSetIds()));
        }
        // Null counts like TRUE, so only an explicit FALSE also returns versions that are not
        // current.
        if (!Boolean.FALSE.equals(param.getBeCurrent())) {
            filters.add(new QFilter("iscurrentversion", "=", Boolean.TRUE));
        }
        // Null or zero-length properties fall back to ALL_PROPS.
        String props = WTCStringUtils.isEmpty(param.getProperties()) ? ALL_PROPS : param.getProperties();
        return new ArrayList<>(Arrays.asList(attFileHelper.query(props, filters.toArray(new QFilter[0]), param.getOrderBy())));
    }
}
