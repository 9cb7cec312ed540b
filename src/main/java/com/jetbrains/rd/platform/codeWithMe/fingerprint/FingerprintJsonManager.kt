package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.NoSuchFileException
import java.nio.file.Path

/**
 * Reads and writes the fingerprints kept in a log folder's [SESSIONS_JSON]: a JSON array of objects with a
 * "fingerprint" and, for a client's sessions, the "uri" it connected to.
 */
class FingerprintJsonManager {
  private val mapper = jacksonObjectMapper()

  /** The fingerprints file of this process's log folder. */
  fun getProjectFingerprintFilePath(): Path = PathManager.getLogDir().resolve(SESSIONS_JSON)

  /** The fingerprints in [file]; a missing file gives none when [allowMissing], else it throws. */
  fun getFingerprints(file: Path, allowMissing: Boolean): List<Fingerprint> {
    if (!Files.exists(file)) {
      if (allowMissing) return emptyList()
      throw NoSuchFileException(file.toString())
    }
    val root = mapper.readTree(file.toFile()) as? ArrayNode ?: return emptyList()
    return root.mapNotNull { node ->
      val fingerprint = node["fingerprint"]?.asText() ?: return@mapNotNull null
      val uri = node["uri"]?.asText()
      if (uri != null) ClientFingerprint(uri, fingerprint) else Fingerprint(fingerprint)
    }
  }

  /** Adds [fingerprint] to this process's fingerprints file unless it is there already. */
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    val file = getProjectFingerprintFilePath()
    val fingerprints = getFingerprints(file, true)
    if (fingerprint in fingerprints) return
    val root = mapper.createArrayNode()
    for (fp in fingerprints + fingerprint) {
      val node = root.addObject().put("fingerprint", fp.fingerprint)
      if (fp is ClientFingerprint) node.put("uri", fp.uri)
    }
    Files.createDirectories(file.parent)
    mapper.writerWithDefaultPrettyPrinter().writeValue(file.toFile(), root)
  }

  companion object {
    const val SESSIONS_JSON = "sessions.json"
  }
}
