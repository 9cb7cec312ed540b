package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

internal object FingerprintsTimeout {
  // Gives up and returns null when the fingerprints don't arrive within 10 seconds
  suspend fun fetch(project: Project): FingerprintsData? {
    return withTimeoutOrNull(10.seconds, {
      FingerprintsRequest.fetch(project)
    })
  }
}
