// Stand-in for the IDE platform: a request's callback that is also the promise of its result.
package org.jetbrains.rpc

import org.jetbrains.concurrency.AsyncPromise

open class RequestPromise<SUCCESS, RESULT>(private val methodName: String?) : AsyncPromise<RESULT>(), RequestCallback<SUCCESS> {
  @Suppress("UNCHECKED_CAST")
  override fun onSuccess(response: SUCCESS?, resultReader: Any?) {
    setResult(response as RESULT)
  }

  override fun onError(error: Throwable) {
    setError(error)
  }

  override fun toString() = "RequestPromise($methodName, $state)"
}
