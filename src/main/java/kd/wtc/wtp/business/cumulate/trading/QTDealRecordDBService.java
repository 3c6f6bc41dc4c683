/*
 * Deletes quota deal records (wtp_qtdealrecord).
 */
package kd.wtc.wtp.business.cumulate.trading;

import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * Deletes the quota deal records of the given file boids through a static helper.
 */
public class QTDealRecordDBService {

    private static final HRBaseServiceHelper dealRecordDao = new HRBaseServiceHelper("wtp_qtdealrecord");

    public static void deleteAllDealByFileBoId(List<Long> attFileBoIds) {
        // Removes every deal record of these files, with no date or type condition.
        dealRecordDao.deleteByFilter(new QFilter[]{new QFilter("attfilebo", "in", attFileBoIds)});
    }
}
