/*
 * Field lists of quota line details.
 */
package kd.wtc.wtp.constants.quota;

/**
 * Holds one comma-joined select list of quota line detail fields: ids, file and type references,
 * generation and use dates, status and value columns.
 */
public class QTLineDetailConstants {

    /** 对外展示的定额明细字段 */
    public static final String bizShowField = String.join(",", "id", "number", "attfilebo.id", "attfileid.id",
            "qttype.id", "genstartdate", "genenddate", "usestartdate", "useenddate", "busstatus", "ownvalue",
            "usablevalue", "freezevalue", "usedvalue", "canbeodvalue", "useodvalue", "invalidvalue");
}
