// Stand-in for the IDE platform: an extension that sends extra data of a project to its clients.
package com.intellij.openapi.project;

public interface ProjectCustomDataSynchronizer<TData> {
  /** The id the data is sent and looked up under. */
  String getId();

  com.intellij.openapi.extensions.ExtensionPointName<ProjectCustomDataSynchronizer<?>> EP_NAME =
    new com.intellij.openapi.extensions.ExtensionPointName<>("com.intellij.projectCustomDataSynchronizer");

  /** How a value is written for the client. */
  kotlinx.serialization.KSerializer<TData> getSerializer();

  /** The values to send for [project], each time it changes. */
  kotlinx.coroutines.flow.Flow<TData> getValues(Project project);
}
