/*
 * The request of POST /quota/getQuotSummary.
 */
package kd.wtc.wtp.mservice.openapi.quota.model;

/**
 * 定额汇总查询请求
 */
public class QTSummaryQueryReq extends AbsQTQueryReq {
    private static final long serialVersionUID = 1L;
}
