/*
 * The attendance confirmation query service that the host platform dispatches to.
 */
package kd.wtc.wtp.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.wtc.wtp.business.attconfirm.AttConfirmRecordSDKQueryParam;

/**
 * description: 考勤确认记录查询服务接口
 */
public interface IAttConfirmQueryMService {

    DynamicObject[] queryAttConfirmRecordDyList(AttConfirmRecordSDKQueryParam queryParam);
}
