/*
 * Converts RemoteCredentials into the SSH layer's SshSessionKey and SessionConfig. Key-pair auth
 * supplies one identity made from the private key file and passphrase. OpenSSH auth adds the agent
 * proxy connector factory and, for session configs, the user's OpenSSH client config, which fills
 * in a missing user name or port. The overload that takes a project builds a password provider
 * from a dialog-capable connection owner, then delegates to the overload that takes a provider.
 */
@file:JvmName("SshConnectionServiceUtil")

package com.jetbrains.plugins.remotesdk.transport

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.remote.AuthType
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.SessionConfig
import com.intellij.ssh.Ssh
import com.intellij.ssh.SshBackendLibrary
import com.intellij.ssh.SshConnectionService
import com.intellij.ssh.SshConnectionUtil
import com.intellij.ssh.SshPasswordProvider
import com.intellij.ssh.SshSessionKey
import com.intellij.ssh.config.OpenSSHClientConfig
import com.intellij.ssh.config.OpenSSHConfigService
import com.intellij.ssh.interaction.ConnectionOwnerFactory
import com.intellij.ssh.interaction.RemoteProcessUserInfo
import com.intellij.ssh.legacy.SftpIdentityInfo
import org.apache.commons.vfs2.provider.sftp.SftpClientFactory
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads

fun getIdentities(data: RemoteCredentials): Array<SftpIdentityInfo>? {
    if (data.authType == AuthType.KEY_PAIR) {
        // Key-pair auth without a key file yields no identities rather than an error.
        val privateKeyFile = data.privateKeyFile ?: return null
        // A null or empty passphrase becomes null, so an unencrypted key is never given an empty
        // byte array.
        val privateKeyPassphrase =
            if (data.passphrase.isNullOrEmpty()) null else data.passphrase.toByteArray(Charsets.UTF_8)
        return arrayOf(SftpIdentityInfo(File(privateKeyFile), null, privateKeyPassphrase))
    }
    return null
}

/**
 * Convert credentials to SessionKey.
 */
fun remoteCredentialsToSessionKey(data: RemoteCredentials): SshSessionKey {
    return SshSessionKey(
        data.userName, data.host, data.port, data.password, getIdentities(data),
        if (data.authType == AuthType.OPEN_SSH) {
            // The agent connector is attached only for OpenSSH auth; every other auth type gets
            // null.
            SshConnectionService.getInstance().agentProxyConnectorFactory
        } else {
            null
        }
    )
}

/**
 * Convert credentials to SessionConfig.
 */
@JvmOverloads
fun remoteCredentialsToSessionConfig(
    data: RemoteCredentials,
    timeout: Long = 0L,
    timeUnit: TimeUnit = TimeUnit.SECONDS,
    project: Project?,
    progressIndicator: ProgressIndicator? = null
): SessionConfig {
    val connectionOwner = ConnectionOwnerFactory.createConnectionOwnerWithDialogMessages(project)
    val sshPasswordProvider: SshPasswordProvider = RemoteProcessUserInfo(connectionOwner, data, progressIndicator)
    return remoteCredentialsToSessionConfig(data, timeout, timeUnit, sshPasswordProvider)
}

fun remoteCredentialsToSessionConfig(data: RemoteCredentials, timeout: Long, timeUnit: TimeUnit, sshPasswordProvider: SshPasswordProvider?): SessionConfig {
    val timeoutInMillis = SshConnectionUtil.toTimeoutInMillis(timeout, timeUnit)
    // The known_hosts file is passed only when it is a readable regular file; otherwise null is
    // passed.
    val knownHostsFile = File(System.getProperty("user.home"), ".ssh/known_hosts").let {
        if (it.isFile && it.canRead()) it else null
    }

    // Unlike getIdentities, an empty passphrase here becomes an empty byte array, not null.
    val identities = if (data.authType == AuthType.KEY_PAIR && data.privateKeyFile != null) {
        arrayOf(
            SftpIdentityInfo(
                File(data.privateKeyFile), null, data.passphrase?.toByteArray(Charsets.UTF_8)
            )
        )
    } else {
        null
    }

    // The OpenSSH config is loaded only for OpenSSH auth, so the user and port fallbacks below
    // exist only for that auth type.
    val openSSHConfig = if (data.authType == AuthType.OPEN_SSH) {
        OpenSSHConfigService.getInstance().config
    } else {
        null
    }

    val sshBackendLibrary = SshBackendLibrary.get()
    val config = Ssh.createSessionConfig(sshBackendLibrary)

    // Both helpers throw IllegalStateException when neither the credentials nor the OpenSSH config
    // provide a value.
    val userName = computeUserName(data, openSSHConfig)
    val host = data.host
    val port = computePort(data, openSSHConfig)

    return SessionConfig(
        userName,
        host,
        port,
        null,
        config,
        timeoutInMillis,
        sshPasswordProvider,
        null,
        null,
        null,
        null,
        false,
        knownHostsFile,
        null,
        identities,
        when (data.authType) {
            AuthType.OPEN_SSH -> SshConnectionService.getInstance().agentProxyConnectorFactory
            else -> null
        },
        null,
        sshBackendLibrary,
        openSSHConfig,
    )
}

/**
 * A non-null credential user name wins. For a null one, the host's entry in the OpenSSH config is
 * used, and a missing config throws immediately.
 */
private fun computeUserName(data: RemoteCredentials, openSSHConfig: OpenSSHClientConfig?): String =
    data.userName
        ?: (openSSHConfig ?: throw IllegalStateException("User is not specified in connection settings"))
            .getConfig(data.host).user
        ?: throw IllegalStateException("User is neither specified in connection settings nor in OpenSSH client config")

/**
 * -1 means unset. For example, port -1 with an OpenSSH host entry of 2222 gives 2222, while -1 in
 * both places throws.
 */
private fun computePort(data: RemoteCredentials, openSSHConfig: OpenSSHClientConfig?): Int =
    data.port.takeIf { it != -1 }
        ?: (openSSHConfig ?: throw IllegalStateException("Port is not specified in connection settings"))
            .getConfig(data.host).port.takeIf { it != -1 }
        ?: throw IllegalStateException("Port is neither specified in connection settings nor in OpenSSH client config")
