package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.ide.model.FileTransmissionModel
import java.util.Collections
import java.util.WeakHashMap

/**
 * The client's side of file transmission (logs sent to the host): the chunk size each transmission model sends
 * with, taken from the registry; [ThinClientFileTransmissionFileTransmissionModelClosure1x1] takes it again when
 * the registry value changes.
 */
object ThinClientFileTransmission {
  const val CHUNK_SIZE_KEY: String = "codeWithMe.fileTransmission.chunkSize"
  const val DEFAULT_CHUNK_SIZE: Int = 64 * 1024

  private val chunkSizes: MutableMap<FileTransmissionModel, Int> = Collections.synchronizedMap(WeakHashMap())

  /** Takes the chunk size for [model] from the registry; non-positive values fall back to the default. */
  fun setValuesFromRegistry(model: FileTransmissionModel) {
    chunkSizes[model] = Registry.intValue(CHUNK_SIZE_KEY, DEFAULT_CHUNK_SIZE).takeIf { it > 0 } ?: DEFAULT_CHUNK_SIZE
  }

  fun chunkSize(model: FileTransmissionModel): Int = chunkSizes[model] ?: DEFAULT_CHUNK_SIZE
}
