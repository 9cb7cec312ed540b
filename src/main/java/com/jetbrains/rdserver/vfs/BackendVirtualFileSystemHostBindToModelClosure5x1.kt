/*
 * Looks up the project named by the icon request, then runs the icon computation in a read action
 * that waits for committed documents only when that project was found.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.jetbrains.codeWithMe.model.RdFileIconParams
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.platform.client.getProjectSession
import kotlinx.coroutines.CoroutineScope

internal class BackendVirtualFileSystemHostBindToModelClosure5x1(private val host: BackendVirtualFileSystemHost, private val param: RdFileIconParams) : suspend (CoroutineScope) -> IconModel {

    override suspend fun invoke(scope: CoroutineScope): IconModel {
        // The project is null when the session has no project session for this id.
        val project = this.host.session.getProjectSession(this.param.projectId)?.project

        // Documents only need to be committed when the icon belongs to a known project
        val constraints: Array<ReadConstraint> = if (project != null) arrayOf(ReadConstraint.withDocumentsCommitted(project)) else arrayOf()

        // The spread array passes zero or one constraint, and the action gets the project even
        // when it is null.
        return constrainedReadAction(*constraints, action = BackendVirtualFileSystemHostBindToModelClosure5x1x1(this.host, this.param, project))
    }
}
