// Stand-in for the IDE platform: what an SDK on a remote host keeps besides its paths.
package com.intellij.remote;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.SdkAdditionalData;

public interface RemoteSdkAdditionalData extends SdkAdditionalData {
  CredentialsType<?> getRemoteConnectionType();

  /** The credentials to reach the SDK's host; with {@code allowSynchronousInteraction} it may ask the user and block. */
  RemoteSdkCredentials getRemoteSdkCredentials(Project project, boolean allowSynchronousInteraction) throws InterruptedException;
}
