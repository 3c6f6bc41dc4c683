/*
 * Stand-in for the host platform's transaction: when marked for rollback, close puts the in-memory
 * store back as it was when the handle was opened.
 */
package kd.bos.db.tx;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class TXHandle implements AutoCloseable {

    private final Map<String, List<DynamicObject>> opened = HRBaseServiceHelper.copyTables();
    private boolean rollback;

    TXHandle() {
    }

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (rollback) {
            HRBaseServiceHelper.restoreTables(opened);
        }
    }
}
