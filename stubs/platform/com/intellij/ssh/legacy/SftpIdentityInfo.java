// Stand-in for the IDE platform: a private key to log in with, its public key file if any, and the key's passphrase.
package com.intellij.ssh.legacy;

import java.io.File;

public final class SftpIdentityInfo {
  private final File privateKey;
  private final File publicKey;
  private final byte[] passphrase;

  public SftpIdentityInfo(File privateKey, File publicKey, byte[] passphrase) {
    this.privateKey = privateKey;
    this.publicKey = publicKey;
    this.passphrase = passphrase;
  }

  public File getPrivateKey() {
    return privateKey;
  }

  public File getPublicKey() {
    return publicKey;
  }

  public byte[] getPassphrase() {
    return passphrase;
  }
}
