// Stand-in for the IDE platform: the key under which the password store keeps a secret.
package com.intellij.credentialStore

class CredentialAttributes(val serviceName: String)

/** The service name of a key of [subsystem]. */
fun generateServiceName(subsystem: String, key: String): String = "$subsystem $key"
