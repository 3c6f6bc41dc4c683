/*
 * Exposes WtcEmployeeCoordBizService in this package unchanged, adding no members or overrides.
 */
package kd.wtc.wtp.mservice.newcoordination;

import kd.wtc.wtp.business.newcoordination.WtcEmployeeCoordBizService;

public class WtpEmployeeCoordBizService extends WtcEmployeeCoordBizService {
}
