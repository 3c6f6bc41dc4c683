/*
 * One attendance state row (wtp_attstateinfo) of a file, read through its getters.
 */
package kd.wtc.wtp.common.model.attstateinfo;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Wraps one attendance state record held as a DynamicObject and gives typed reads of its id, file
 * key, accounting, lock and storage dates, reaccount time, frozen span and exception span. No
 * value is copied out, so each getter reads the wrapped object when it is called and later changes
 * to that object show through.
 */
public class AttStateInfoBO {

    private final DynamicObject attStateDy;

    public AttStateInfoBO(DynamicObject attStateDy) {
        this.attStateDy = attStateDy;
    }

    public long getId() {
        return attStateDy.getLong("id");
    }

    public long getFileBoid() {
        return attStateDy.getLong("fileboid");
    }

    public Date getAccountTo() {
        return attStateDy.getDate("accountto");
    }

    public Date getLockTo() {
        return attStateDy.getDate("lockto");
    }

    public Date getStorageTo() {
        return attStateDy.getDate("storageto");
    }

    public Date getAllowReaccountTime() {
        return attStateDy.getDate("allowreaccounttime");
    }

    public Date getFrozenStartDate() {
        return attStateDy.getDate("frozenstartdate");
    }

    public Date getFrozenEndDate() {
        return attStateDy.getDate("frozenenddate");
    }

    /**
     * Unlike the other getters, this one casts the raw value, so a stored value that is not a
     * Boolean throws ClassCastException here.
     */
    public Boolean getInfoExc() {
        return (Boolean) attStateDy.get("isinfoexc");
    }

    public Date getExcStartDate() {
        return attStateDy.getDate("excstartdate");
    }

    public Date getExcEndDate() {
        return attStateDy.getDate("excenddate");
    }
}
