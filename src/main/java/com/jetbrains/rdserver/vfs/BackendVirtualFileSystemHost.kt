package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession

/** The host's side of a client's virtual file system: answers the client's file requests in its [session]. */
class BackendVirtualFileSystemHost(val session: ClientAppSession)
