/*
 * Asks each registered backend thread dumper, in extension order, for a dump labelled with the
 * request description.
 */
package com.jetbrains.rd.platform.diagnostics

object ThreadDumpUtil {
  private val backendThreadDumpers: List<BackendThreadDumper>
    get() = BackendThreadDumper.EP_NAME.extensionList

  fun requestBackendThreadDumps(requestDescription: String) {
    for (dumper in backendThreadDumpers) {
      dumper.requestBackendThreadDump(requestDescription)
    }
  }
}
