// Stand-in for the IDE platform.
package com.intellij.openapi.util;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface NlsSafe {
  String value() default "";
}
