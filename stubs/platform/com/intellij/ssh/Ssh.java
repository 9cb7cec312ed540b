// Stand-in for the IDE platform.
package com.intellij.ssh;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.KeyPair;

import java.io.File;

/** Questions about SSH keys, answered by reading the key file with JSch. */
public final class Ssh {
  private Ssh() { }

  /** The session settings the library connects with: host keys are checked against the known hosts. */
  public static java.util.Properties createSessionConfig(SshBackendLibrary library) {
    java.util.Properties config = new java.util.Properties();
    config.setProperty("StrictHostKeyChecking", "ask");
    return config;
  }

  public static AnalyzeKeyPairResult analyzeKeyPair(File keyFile, SshBackendLibrary library) {
    if (!keyFile.isFile()) return new InvalidKeyPair("Private key file " + keyFile + " is not found");
    try {
      KeyPair pair = KeyPair.load(new JSch(), keyFile.getPath());
      try { return new ValidKeyPair(pair.isEncrypted()); } finally { pair.dispose(); }
    }
    catch (JSchException e) {
      return new InvalidKeyPair("Private key file " + keyFile + " is invalid: " + e.getMessage());
    }
  }

  public static boolean isPrivateKeyNotEncrypted(String keyFile, SshBackendLibrary library) {
    if (keyFile == null) return false;
    AnalyzeKeyPairResult result = analyzeKeyPair(new File(keyFile), library);
    return result instanceof ValidKeyPair && !((ValidKeyPair)result).isEncrypted();
  }

  public static boolean isPassphraseMayBeRequired(String keyFile, SshBackendLibrary library) {
    return keyFile != null && !isPrivateKeyNotEncrypted(keyFile, library);
  }
}
