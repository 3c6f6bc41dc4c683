/*
 * The answer of POST /quota/getQuotSummary: one summed record per file and quota type.
 */
package kd.wtc.wtp.mservice.openapi.quota.model;

import java.io.Serializable;
import java.util.List;

/**
 * 定额汇总查询结果
 */
public class QTSummaryQueryRes implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<QTSummaryModel> qtSummaryModelList;

    public List<QTSummaryModel> getQtSummaryModelList() {
        return qtSummaryModelList;
    }

    public void setQtSummaryModelList(List<QTSummaryModel> qtSummaryModelList) {
        this.qtSummaryModelList = qtSummaryModelList;
    }
}
