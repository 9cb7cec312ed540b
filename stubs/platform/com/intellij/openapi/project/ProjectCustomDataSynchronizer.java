// Stand-in for the IDE platform: an extension that sends extra data of a project to its clients.
package com.intellij.openapi.project;

public interface ProjectCustomDataSynchronizer<TData> {
  /** The id the data is sent and looked up under. */
  String getId();
}
