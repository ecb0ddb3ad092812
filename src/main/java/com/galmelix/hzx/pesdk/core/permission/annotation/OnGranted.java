/*
 * Marks a public, no-argument activity method that PEPerManager calls reflectively once the named
 * permission is granted.
 */
package com.galmelix.hzx.pesdk.core.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnGranted {
    String permission();
}
