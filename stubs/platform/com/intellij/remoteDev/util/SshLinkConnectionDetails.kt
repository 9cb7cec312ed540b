// Stand-in for the IDE platform: what a client needs to reach a host over SSH and open a project there.
package com.intellij.remoteDev.util

data class SshLinkConnectionDetails(val ideHome: String, val projectPath: String, val host: String, val port: Int, val user: String) {
  /** The details as link parameters. */
  fun toParams(): Map<String, String> =
    linkedMapOf("type" to "ssh", "deploy" to "false", "host" to host, "port" to port.toString(), "user" to user,
                "idePath" to ideHome, "projectPath" to projectPath)
}
