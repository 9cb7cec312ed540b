package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.thinclient.util.ThinClientProjectUtil

/** Finds the protocol of the host session a client-side project belongs to. */
internal object ProjectSessionResolver {
  fun resolve(project: Project): IProtocol = ThinClientProjectUtil.getProtocolModel(project)
}
