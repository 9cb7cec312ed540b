/*
 * Extension point for implementations that request a thread dump of the backend, each given a
 * description of the request.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.openapi.extensions.ExtensionPointName

interface BackendThreadDumper {
  fun requestBackendThreadDump(requestDescription: String)

  companion object{
    val EP_NAME: ExtensionPointName<BackendThreadDumper> = ExtensionPointName.create("com.intellij.rdclient.backendThreadDumper")
  }
}
