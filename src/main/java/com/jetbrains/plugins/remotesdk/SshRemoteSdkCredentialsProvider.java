/*
 * Gathers credentials from every SDK in the application-wide table whose additional data describes
 * a remote SDK, so they can be offered as SSH credentials. It keeps only SDKs connected over an
 * SSH host or web deployment.
 */
package com.jetbrains.plugins.remotesdk;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.SshCredentialProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SshRemoteSdkCredentialsProvider implements SshCredentialProvider {

  @NotNull
  @Override
  public Collection<RemoteCredentials> getCredentialsList(@Nullable Project project) throws ExecutionException {
    final List<RemoteCredentials> result = new ArrayList<>();
    try {
      for (final Sdk sdk : ProjectJdkTable.getInstance().getAllJdks()) {
        SdkAdditionalData additionalData = sdk.getSdkAdditionalData();
        // Local SDKs, or SDKs without remote additional data, fail this check and are skipped.
        if (additionalData instanceof RemoteSdkAdditionalData) {
          RemoteSdkAdditionalData remoteSdkAdditionalData = (RemoteSdkAdditionalData)additionalData;
          final CredentialsType<?> type = remoteSdkAdditionalData.getRemoteConnectionType();
          if (type.equals(CredentialsType.SSH_HOST) || type.equals(CredentialsType.WEB_DEPLOYMENT)) {
            // The same project is passed through for every SDK.
            result.add(remoteSdkAdditionalData.getRemoteSdkCredentials(project, true));
          }
        }
      }
    } catch (InterruptedException ex) {
      // An interrupt while reading any SDK's credentials drops the whole list built so far.
      throw new ExecutionException(ex);
    }

    // Empty when no SDK matches.
    return result;
  }
}
