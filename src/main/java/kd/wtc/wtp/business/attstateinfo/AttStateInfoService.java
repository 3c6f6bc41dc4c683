/*
 * Reads attendance state rows (wtp_attstateinfo) by file boid, as state BOs or frozen spans.
 */
package kd.wtc.wtp.business.attstateinfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtp.common.model.attstateinfo.AttStateInfoBO;
import kd.wtc.wtp.common.model.attstateinfo.FrozenBO;

/**
 * Loads wtp_attstateinfo rows whose fileboid is in a given list. It either wraps each row as an
 * AttStateInfoBO or maps file boids to frozen spans, and each public call runs its own load
 * through loadByBoid.
 */
public class AttStateInfoService {

    private static final AttStateInfoService INSTANCE = new AttStateInfoService();

    private final HRBaseServiceHelper attStateHelper = new HRBaseServiceHelper("wtp_attstateinfo");

    public static AttStateInfoService getInstance() {
        return INSTANCE;
    }

    private Stream<DynamicObject> loadByBoid(List<Long> fileBoIds) {
        return Stream.of(attStateHelper.loadDynamicObjectArray(new QFilter[]{new QFilter("fileboid", "in", fileBoIds)}));
    }

    public List<AttStateInfoBO> queryAttStateInfoByBoid(List<Long> fileBoIds) {
        return loadByBoid(fileBoIds).map(AttStateInfoBO::new).collect(Collectors.toList());
    }

    /**
     * 有冻结开始日期的档案：档案boid → 冻结区间
     */
    public Map<Long, FrozenBO> queryFrozenRange(List<Long> fileBoIds) {
        Map<Long, FrozenBO> frozenMap = new HashMap<>(16);
        // Rows without a frozenstartdate are skipped, and a null frozenenddate is kept as it is.
        // If two rows share a fileboid, the later one overwrites the earlier. HostExample's data
        // maps file 10 to 2026-04-01 through 2026-04-30 and has no entry for file 20.
        loadByBoid(fileBoIds).filter(dy -> dy.getDate("frozenstartdate") != null).forEach(dy ->
                frozenMap.put(dy.getLong("fileboid"), new FrozenBO(dy.getDate("frozenstartdate"), dy.getDate("frozenenddate"))));
        return frozenMap;
    }
}
