// Stand-in for the IDE platform: an extension that lists the SSH credentials a part of the IDE knows.
package com.intellij.remote;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;

import java.util.Collection;

public interface SshCredentialProvider {
  Collection<RemoteCredentials> getCredentialsList(Project project) throws ExecutionException;
}
