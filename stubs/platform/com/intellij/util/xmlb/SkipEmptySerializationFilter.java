// Stand-in for the IDE platform: writes only properties that are not empty (null, "", empty collections and maps).
package com.intellij.util.xmlb;

import com.intellij.util.ThreeState;

import java.util.Collection;
import java.util.Map;

public class SkipEmptySerializationFilter implements SerializationFilter {
  /** YES or NO to decide a property; UNSURE leaves it to the emptiness check. */
  protected ThreeState accepts(String name, Object beanValue) {
    return ThreeState.UNSURE;
  }

  @Override
  public boolean accepts(String name, Object value, Object bean) {
    if (value == null) return false;
    ThreeState own = accepts(name, value);
    if (own != ThreeState.UNSURE) return own == ThreeState.YES;
    if (value instanceof String) return !((String)value).isEmpty();
    if (value instanceof Collection) return !((Collection<?>)value).isEmpty();
    if (value instanceof Map) return !((Map<?, ?>)value).isEmpty();
    return true;
  }
}
