/*
 * Tightens the base config's equality so two configs also match only when user name, password and
 * passphrase agree, with the hash built from the same fields.
 */
package com.jetbrains.plugins.webDeployment.config

import com.intellij.util.text.nullize

@Deprecated("To not store credentials")
class CredentialAwareFileTransferConfig(credentials: RemoteCredentialsVerifiableHolder) : FileTransferConfig(credentials) {

  override fun equals(other: Any?): Boolean {
    if (super.equals(other) && other is CredentialAwareFileTransferConfig) {
      // Password and passphrase are nullized, so an empty value and null count as equal; the user
      // name is compared as is.
      return myCredentials.userName == other.myCredentials.userName
             && myCredentials.password.nullize() == other.myCredentials.password.nullize()
             && myCredentials.passphrase.nullize() == other.myCredentials.passphrase.nullize()
    }
    return false
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + (myCredentials.userName?.hashCode() ?: 0)
    // Nullizing here as in equals keeps equal configs hashing alike.
    result = 31 * result + (myCredentials.password.nullize()?.hashCode() ?: 0)
    result = 31 * result + (myCredentials.passphrase.nullize()?.hashCode() ?: 0)
    return result
  }

}
