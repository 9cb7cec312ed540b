// Stand-in for the IDE platform: an extension that attaches extra data of its own to virtual files.
package com.intellij.openapi.vfs;

public interface VirtualFileCustomDataProvider<TData> {
  /** The id the data is sent and looked up under. */
  String getId();
}
