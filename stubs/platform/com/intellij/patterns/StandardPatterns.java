// Stand-in for the IDE platform: builders of the basic patterns.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public class StandardPatterns {
  public static StringPattern string() {
    return new StringPattern();
  }

  public static <T> CollectionPattern<T> collection(Class<T> aClass) {
    return new CollectionPattern<>();
  }

  public static <T> ObjectPattern.Capture<T> instanceOf(Class<T> aClass) {
    return new ObjectPattern.Capture<>(aClass);
  }

  public static <T> ObjectPattern.Capture<T> object(Class<T> aClass) {
    return instanceOf(aClass);
  }

  @SuppressWarnings("unchecked")
  public static <T> ObjectPattern.Capture<T> not(ElementPattern<T> pattern) {
    return new ObjectPattern.Capture<>((Class<T>)(Class<?>)Object.class).with(new PatternCondition<T>("not") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return !pattern.accepts(t, context);
      }
    });
  }
}
