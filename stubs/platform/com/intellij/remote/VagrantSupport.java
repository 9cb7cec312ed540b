// Stand-in for the IDE platform: Vagrant machines: their folders, names, state and SSH settings.
package com.intellij.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.intellij.openapi.project.Project;

import java.util.List;

public abstract class VagrantSupport {
  /** The folder of the project's Vagrantfile, or null. */
  public abstract String findVagrantFolder(Project project);

  /** The machines the Vagrantfile in the folder defines. */
  public abstract List<String> getMachineNames(String vagrantFolder);

  /** The SSH settings of the machine, computed in the background. */
  public abstract ListenableFuture<RemoteCredentials> computeVagrantSettings(Project project, String vagrantFolder, String machineName);

  /** Whether the failure says the machine is not up for SSH yet. */
  public abstract boolean isNotReadyForSsh(Throwable t);

  /** Whether the machine runs; may offer to start it. */
  public abstract boolean checkVagrantRunning(String vagrantFolder, String machineName, boolean askToRunIfDown);

  public abstract RemoteCredentials getCredentials(String vagrantFolder, String machineName) throws java.io.IOException;

  /** The folder defines several machines and none was named. */
  public static class MultipleMachinesException extends Exception {
    public MultipleMachinesException(String message) {
      super(message);
    }
  }
}
