/*
 * Acts as the backend processor for navigation bar requests, accepting each one without doing
 * anything and giving an empty description.
 */
package com.jetbrains.rdserver.navigation

import com.jetbrains.rd.ide.model.RdNavigationBarRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rdserver.requests.BackendRdRequestProcessor
import com.jetbrains.rdserver.requests.RequestExecutionContext

class BackendNavBarRequestProcessor : BackendRdRequestProcessor<RdNavigationBarRequest> {
   // The request needs no work on the backend.
   override suspend fun execute(context: RequestExecutionContext, changeScope: ChangeScope, request: RdNavigationBarRequest): Unit{
   }

   /**
    * The getter runs on every read and always yields an empty string.
    */
   override val description: String
      get() = ""
}
