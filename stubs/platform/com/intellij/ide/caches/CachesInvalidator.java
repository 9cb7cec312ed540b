// Stand-in for the IDE platform: an extension told to drop its caches on "invalidate caches".
package com.intellij.ide.caches;

import com.intellij.openapi.extensions.ExtensionPointName;

public abstract class CachesInvalidator {
  public static final ExtensionPointName<CachesInvalidator> EP_NAME = ExtensionPointName.create("com.intellij.cachesInvalidator");

  public abstract void invalidateCaches();
}
