package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.components.service

/** The side that simulates a file transfer: sends a generated file of the given name and size over the connection. */
interface FileTransferSimulationApi {
  suspend fun launchTransfer(toBackend: Boolean, fileName: String, fileSize: Long)

  companion object {
    fun getInstance(): FileTransferSimulationApi = service()
  }
}
