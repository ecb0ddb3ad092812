/*
 * Marker annotation with no members, kept at run time and placed only on methods.
 */
package com.galmelix.hzx.pesdk.navigator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnCancel {
}
