/*
 * Stand-in for the host platform's entity data service: one in-memory table per entity. Queries
 * keep the records that pass every filter (no filters means every row) and answer new records, or
 * rows, holding just the selected fields.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    /**
     * Shared by every instance and held only in memory, unlike the platform, which keeps rows in
     * the database.
     */
    private static final Map<String, List<DynamicObject>> TABLES = new HashMap<>();

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    /** A copy of every table, for a transaction to put back on rollback. */
    public static Map<String, List<DynamicObject>> copyTables() {
        Map<String, List<DynamicObject>> copy = new HashMap<>();
        TABLES.forEach((name, rows) -> copy.put(name, new ArrayList<>(rows)));
        return copy;
    }

    public static void restoreTables(Map<String, List<DynamicObject>> copy) {
        TABLES.clear();
        TABLES.putAll(copy);
    }

    private List<DynamicObject> table() {
        return TABLES.computeIfAbsent(entityName, name -> new ArrayList<>());
    }

    private static boolean passes(DynamicObject record, QFilter[] filters) {
        return filters == null || Arrays.stream(filters).allMatch(filter -> filter.test(record));
    }

    private List<DynamicObject> select(QFilter[] filters) {
        return table().stream().filter(record -> passes(record, filters)).collect(Collectors.toList());
    }

    private static List<String> fields(String selectFields) {
        return Arrays.stream(selectFields.split(",")).map(field -> field.trim().toLowerCase()).collect(Collectors.toList());
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return query(selectFields, filters, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DynamicObject[] query(String selectFields, QFilter[] filters, String orderBy) {
        List<DynamicObject> records = select(filters);
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            // Only the first word picks the field. With "startdate, boid" the key becomes
            // "startdate,", which reads null for every record, so stored order is kept. The
            // platform orders by each listed field.
            String[] parts = orderBy.trim().split("\\s+");
            Comparator<DynamicObject> order = Comparator.comparing(record -> (Comparable) record.get(parts[0]),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            records.sort(parts.length > 1 && "desc".equalsIgnoreCase(parts[1]) ? order.reversed() : order);
        }
        List<String> fields = fields(selectFields);
        return records.stream().map(record -> {
            DynamicObject projected = new DynamicObject();
            fields.forEach(field -> projected.set(field, record.get(field)));
            return projected;
        }).toArray(DynamicObject[]::new);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return select(filters).toArray(new DynamicObject[0]);
    }

    public DynamicObjectCollection queryOriginalCollection(String selectFields, QFilter[] filters) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        collection.addAll(Arrays.asList(query(selectFields, filters)));
        return collection;
    }

    public DataSet queryDataSet(String algoKey, String selectFields, QFilter[] filters) {
        List<String> fields = fields(selectFields);
        return new DataSet(select(filters).stream().map(record -> new Row(record, fields)).iterator());
    }

    public void deleteByFilter(QFilter[] filters) {
        table().removeIf(record -> passes(record, filters));
    }

    /**
     * Appends as given, so saving a record again adds a second row, unlike the platform, which
     * saves by primary key.
     */
    public void save(DynamicObject[] records) {
        table().addAll(Arrays.asList(records));
    }
}
