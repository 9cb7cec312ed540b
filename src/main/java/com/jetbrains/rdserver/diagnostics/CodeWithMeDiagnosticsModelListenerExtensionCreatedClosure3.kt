/*
 * Suspending callback that fetches log data for an optional project id, using the session captured
 * when it was built.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime

internal class CodeWithMeDiagnosticsModelListenerExtensionCreatedClosure3(private val session: ClientAppSession) :
    suspend (Lifetime, RdProjectId?) -> LogFileData? {

    override suspend operator fun invoke(lifetime: Lifetime, id: RdProjectId?): LogFileData? {
        // The lifetime argument goes unused; a null id is passed on as is.
        return getLogsFromBackend(id, session)
    }

}
