// Stand-in for the IDE platform: the user's OpenSSH client configuration (~/.ssh/config), read with JSch.
package com.intellij.ssh.config;

import com.jcraft.jsch.ConfigRepository;

public final class OpenSSHClientConfig {
  private final ConfigRepository repository;

  public OpenSSHClientConfig(ConfigRepository repository) {
    this.repository = repository;
  }

  /** The settings for {@code host}: user (null when unset), port (-1 when unset), host name. */
  public ConfigRepository.Config getConfig(String host) {
    return repository.getConfig(host);
  }
}
