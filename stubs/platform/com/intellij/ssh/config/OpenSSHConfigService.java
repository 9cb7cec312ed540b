// Stand-in for the IDE platform: reads ~/.ssh/config (an empty configuration when there is none).
package com.intellij.ssh.config;

import com.jcraft.jsch.ConfigRepository;
import com.jcraft.jsch.OpenSSHConfig;

import java.io.File;
import java.io.IOException;

public final class OpenSSHConfigService {
  private static final OpenSSHConfigService INSTANCE = new OpenSSHConfigService();

  public static OpenSSHConfigService getInstance() {
    return INSTANCE;
  }

  public OpenSSHClientConfig getConfig() {
    File file = new File(System.getProperty("user.home"), ".ssh/config");
    try {
      return new OpenSSHClientConfig(file.isFile() ? OpenSSHConfig.parseFile(file.getPath()) : OpenSSHConfig.parse(""));
    }
    catch (IOException e) {
      return new OpenSSHClientConfig(ConfigRepository.nullConfig);
    }
  }
}
