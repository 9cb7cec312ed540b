// Stand-in for the IDE platform: a message bundle of a plug-in, read from its .properties resource.
package com.intellij;

import java.util.function.Supplier;

public class DynamicBundle extends AbstractBundle {
  public DynamicBundle(String pathToBundle) {
    super(pathToBundle);
  }

  public DynamicBundle(Class<?> bundleClass, String pathToBundle) {
    super(pathToBundle);
  }

  /** The message, formatted when it is asked for. */
  public Supplier<String> getLazyMessage(String key, Object... params) {
    return () -> getMessage(key, params);
  }
}
