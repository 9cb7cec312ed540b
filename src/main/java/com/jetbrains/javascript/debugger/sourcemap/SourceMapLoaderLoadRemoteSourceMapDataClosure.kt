package com.jetbrains.javascript.debugger.sourcemap

import org.apache.http.HttpResponse
import org.apache.http.client.ResponseHandler
import org.apache.http.util.EntityUtils
import org.jetbrains.rpc.LOG

/**
 * Reads the text of a source map fetched over HTTP; a response other than 200 (or one without a body) gives null.
 */
internal object SourceMapLoaderLoadRemoteSourceMapDataClosure : ResponseHandler<CharSequence?> {
  override fun handleResponse(response: HttpResponse): CharSequence? {
    val status = response.statusLine.statusCode
    if (status != 200) {
      LOG.warn("Cannot load source map: HTTP $status ${response.statusLine.reasonPhrase}")
      return null
    }
    val entity = response.entity ?: return null
    return EntityUtils.toString(entity, Charsets.UTF_8)
  }
}
