// Stand-in for the IDE platform: values put aside while one pattern is matched.
package com.intellij.util;

import java.util.HashMap;
import java.util.Map;

public class ProcessingContext {
  private final Map<Object, Object> myMap = new HashMap<>();
  private final SharedProcessingContext mySharedContext;

  public ProcessingContext() {
    this(new SharedProcessingContext());
  }

  public ProcessingContext(SharedProcessingContext sharedContext) {
    mySharedContext = sharedContext;
  }

  public SharedProcessingContext getSharedContext() {
    return mySharedContext;
  }

  public Object get(Object key) {
    return myMap.get(key);
  }

  public void put(Object key, Object value) {
    myMap.put(key, value);
  }
}
