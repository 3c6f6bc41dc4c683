/*
 * Stand-in for the host platform's open API annotation ApiErrorCode: one error code that an API may answer.
 */
package kd.bos.openapi.common.custom.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiErrorCode {
    String code();

    String desc() default "";
}
