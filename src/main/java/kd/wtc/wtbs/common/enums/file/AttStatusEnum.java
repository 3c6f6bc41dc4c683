/*
 * Attendance status codes of an attendance file's tag.
 */
package kd.wtc.wtbs.common.enums.file;

public enum AttStatusEnum {
    /** 停止考勤 */
    ATT_STOP("2");

    private final String code;

    AttStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
