/*
 * Parent of the coordination class that re-exports it; this code calls none of its members.
 */
package kd.wtc.wtp.business.newcoordination;

public class WtcEmployeeCoordBizService {
}
