/*
 * Asks the session behind a project for its fingerprint data and suspends until the reply arrives.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.thinclient.connection.ProjectSessionResolver

internal object FingerprintsRequest {
  suspend fun fetch(project: Project): FingerprintsData? {
    val session = ProjectSessionResolver.resolve(project)
    // The request carries no argument, so Unit is sent.
    return session.codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
  }
}
