// Stand-in for the IDE platform: the messages of the plug-in that shows a remote SDK form.
package com.intellij.remote.ui;

public interface BundleAccessor {
  /** The message with this key, or null when the bundle has none. */
  String messageOrNull(String key);
}
