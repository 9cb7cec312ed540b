package com.jetbrains.thinclient.util

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.client.protocol

/** Where a client-side project's models live. */
object ThinClientProjectUtil {
  /** The protocol of the host session [project] belongs to; the host's models are its extensions. */
  @JvmStatic
  fun getProtocolModel(project: Project): IProtocol = ClientSessionsUtil.getCurrentSession(project).appSession.protocol
}
