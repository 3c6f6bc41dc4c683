/*
 * Stand-in for the host platform's open API annotation ApiParam: describes a request parameter.
 */
package kd.bos.openapi.common.custom.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiParam {
    String value() default "";

    String example() default "";

    boolean required() default false;
}
