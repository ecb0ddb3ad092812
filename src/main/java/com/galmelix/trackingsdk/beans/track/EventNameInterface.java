/*
 * Runtime-visible class annotation that names a tracking event; getEventName reads it, and an
 * empty annotation falls back to the default text.
 */
package com.galmelix.trackingsdk.beans.track;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventNameInterface {
    String value() default "埋点";
}
