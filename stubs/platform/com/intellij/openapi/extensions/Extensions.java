// Stand-in for the IDE platform: the old way to read an extension point's extensions.
package com.intellij.openapi.extensions;

public final class Extensions {
  private Extensions() {
  }

  public static <T> T[] getExtensions(ExtensionPointName<T> extensionPointName) {
    return extensionPointName.getExtensions();
  }
}
