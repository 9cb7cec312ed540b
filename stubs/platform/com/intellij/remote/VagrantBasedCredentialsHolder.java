// Stand-in for the IDE platform: where a Vagrant machine is described: its folder and machine name.
package com.intellij.remote;

public class VagrantBasedCredentialsHolder {
  private final String myVagrantFolder;
  private final String myMachineName;

  public VagrantBasedCredentialsHolder(String vagrantFolder, String machineName) {
    myVagrantFolder = vagrantFolder;
    myMachineName = machineName;
  }

  public String getVagrantFolder() {
    return myVagrantFolder;
  }

  public String getMachineName() {
    return myMachineName;
  }
}
