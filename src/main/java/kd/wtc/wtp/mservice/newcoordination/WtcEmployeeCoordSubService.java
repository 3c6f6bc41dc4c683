/*
 * Exposes WtcEmployeeCoordEventServicePlugin in this package unchanged, adding no members or
 * overrides.
 */
package kd.wtc.wtp.mservice.newcoordination;

import kd.wtc.wtp.business.newcoordination.WtcEmployeeCoordEventServicePlugin;

public class WtcEmployeeCoordSubService extends WtcEmployeeCoordEventServicePlugin {
}
