/*
 * Stand-in for the host HR platform's extension point: a check that runs before employee position
 * relations are withdrawn.
 */
package kd.sdk.hr.hrpi.business.internal.customvalidate;

import kd.sdk.hr.hrpi.common.entity.CustomValidateRuleParam;
import kd.sdk.hr.hrpi.common.entity.CustomValidateRuleResult;

public interface ICustomValidateService {

    CustomValidateRuleResult validate(CustomValidateRuleParam validateRuleParam);
}
