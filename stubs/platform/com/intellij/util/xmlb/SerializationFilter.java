// Stand-in for the IDE platform: decides which properties of a bean are written to XML.
package com.intellij.util.xmlb;

public interface SerializationFilter {
  /** Whether the property of the bean, with its value, is written. */
  boolean accepts(String name, Object value, Object bean);
}
