// Stand-in for the IDE platform.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Attribute {
  String value() default "";
}
