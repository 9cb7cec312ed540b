package com.jetbrains.rdserver.requests

import com.jetbrains.rd.ide.requests.ChangeScope

/** Serves one kind of a client's requests on the host; the changes it makes are recorded in the change scope. */
interface BackendRdRequestProcessor<T> {
  suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: T)

  /** What the processor does, for logs. */
  val description: String
}
