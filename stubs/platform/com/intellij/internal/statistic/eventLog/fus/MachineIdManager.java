// Stand-in for the IDE platform: the anonymised machine id of usage statistics.
package com.intellij.internal.statistic.eventLog.fus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Gives the SHA-256 hex of user name then purpose, or null.
 */
public final class MachineIdManager {
  public static final MachineIdManager INSTANCE = new MachineIdManager();

  private MachineIdManager() {
  }

  public String getAnonymizedMachineId(String purpose) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(System.getProperty("user.name", "").getBytes(StandardCharsets.UTF_8));
      return HexFormat.of().formatHex(digest.digest(purpose.getBytes(StandardCharsets.UTF_8)));
    }
    catch (NoSuchAlgorithmException e) {
      return null;
    }
  }
}
