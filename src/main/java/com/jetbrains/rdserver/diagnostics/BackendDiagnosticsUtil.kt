/*
 * Collects diagnostic logs on the backend into a temporary zip archive and, when a client asks for
 * them, sends that archive back over the file transmission service. `getLogsFromBackend` first
 * gets consent through `askForLogCollection` (owners skip the dialog), then calls
 * `collectLogsBackend`. That function may gather every other remote client's logs concurrently via
 * `collectClientLogs` and `getLogsFromClient`, and `archiveUserLogs` merges the results into the
 * archive. Message keys, file-name parts and log texts are stored encoded and decoded at each call
 * site through `EncryptedStrings`, which keeps every decoded value in a per-slot cache.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Splits the packed blobs into their encrypted entries: every entry is xor-ed with the blob key and a 7-element mask,
 * the first chunk has the given length, every following chunk is prefixed by a char holding its length.
 */
private fun unpackStrings(
  count: Int,
  mask: IntArray,
  firstBlob: String,
  firstChunkLength: Int,
  firstKey: Int,
  secondBlob: String,
  secondChunkLength: Int,
  secondKey: Int,
): Array<String?> {
  // `next` is shared by both blobs, so the entries of the second blob are stored right after those
  // of the first.
  val result = arrayOfNulls<String>(count)
  var next = 0
  // Each blob is read with its own first-chunk length and its own xor key.
  for ((blob, chunkLength, key) in listOf(Triple(firstBlob, firstChunkLength, firstKey), Triple(secondBlob, secondChunkLength, secondKey))) {
    // Starting at -1 makes the increment at the top of the loop land on 0 for the first chunk. On
    // later passes the same increment steps over the length char that was read at the end of the
    // previous pass.
    var position = -1
    var length = chunkLength
    while (true) {
      // Example: with a first length L, the chunk is [0, L) and the length char sits at index L.
      // The next chunk then starts at L+1.
      position++
      val chars = blob.substring(position, position + length).toCharArray()
      for (i in chars.indices) {
        // `i` restarts at 0 for every chunk, so the 7-element mask cycle restarts with each entry.
        chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
      }
      result[next++] = String(chars).intern()
      position += length
      // Ends the blob when the chunk reaches its end, so no length char follows the last chunk.
      if (position >= blob.length) break
      length = blob[position].code
    }
  }
  return result
}

/**
 * Encrypted strings, decrypted on first access and cached afterwards.
 */
private class EncryptedStrings(
  private val encrypted: Array<String?>,
  private val slotSalt: Int,
  private val shifts: IntArray,
) {
  /**
   * Holds the decoded value for each slot; null means the slot has not been decoded yet.
   */
  private val decrypted = arrayOfNulls<String>(encrypted.size)

  fun decrypt(index: Int, key: Int, salt: Int): String {
    // Only the low 16 bits are kept. For example, a combined value of 0x10003 gives slot 3. The
    // slot must be below `encrypted.size`.
    val slot = (index xor salt xor slotSalt) and 0xffff
    // On a cache hit the `key` argument is not used, so every call that maps to the same slot gets
    // the first decoded value.
    decrypted[slot]?.let { return it }
    val chars = encrypted[slot]!!.toCharArray()
    // The shift is looked up in the 256-entry table using the low byte of the first char, while
    // that char is still encoded.
    val shift = shifts[chars[0].code and 0xff]
    val mixed = key xor salt
    // The even key comes from the low byte of `key xor salt`, lowered by the shift and wrapped
    // into 0..255. For example, a low byte of 16 with a shift of 20 gives -4, which becomes 252.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    // The odd key is built the same way from the second byte.
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    // Even and odd positions each keep a running key. After every char that key is rotated right
    // by 3 within 8 bits and xored with the decoded char, so the chars have to be decoded in
    // order.
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // Rotation example: a key of 1 becomes 32 before the xor.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val value = String(chars).intern()
    decrypted[slot] = value
    return value
  }
}

/**
 * This table is built eagerly when the file's class is initialised. Every function here picks its
 * entry by index.
 */
private val encryptedStrings = EncryptedStrings(
  unpackStrings(24, intArrayOf(12, 67, 13, 97, 69, 51, 112), "", '"'.code, 50, "", ' '.code, 26),
  0xffff9fcd.toInt(),
  intArrayOf(
    12, 35, 255, 96, 183, 221, 156, 249, 206, 69, 109, 154, 192, 145, 30, 148,
    103, 29, 100, 112, 170, 116, 190, 200, 168, 126, 227, 172, 216, 169, 11, 166,
    88, 161, 52, 143, 247, 17, 85, 123, 213, 77, 243, 244, 86, 44, 22, 144,
    231, 108, 63, 97, 18, 202, 199, 54, 121, 167, 177, 8, 7, 60, 215, 98,
    224, 24, 58, 128, 104, 107, 197, 34, 214, 106, 137, 147, 25, 193, 27, 57,
    149, 203, 201, 142, 196, 122, 207, 68, 81, 194, 1, 65, 178, 40, 72, 252,
    222, 4, 211, 39, 191, 245, 171, 62, 139, 73, 124, 94, 53, 125, 131, 89,
    185, 233, 56, 14, 182, 55, 164, 127, 241, 15, 229, 187, 78, 180, 133, 246,
    236, 242, 38, 234, 136, 105, 33, 110, 163, 67, 135, 198, 248, 174, 251, 205,
    61, 66, 82, 232, 217, 134, 114, 91, 64, 239, 129, 189, 71, 10, 115, 50,
    20, 209, 179, 230, 74, 238, 70, 157, 210, 138, 79, 141, 45, 95, 184, 146,
    219, 218, 120, 26, 253, 176, 117, 75, 3, 46, 42, 102, 59, 80, 47, 19,
    23, 204, 84, 225, 254, 5, 130, 6, 250, 16, 162, 37, 195, 153, 111, 99,
    223, 175, 113, 158, 186, 93, 152, 76, 235, 165, 240, 9, 0, 237, 212, 83,
    41, 21, 92, 118, 48, 49, 132, 150, 28, 160, 159, 36, 188, 151, 173, 2,
    228, 208, 226, 119, 32, 220, 87, 90, 155, 51, 181, 43, 31, 140, 101, 13,
  ),
)

// Strings of the log collection confirmation dialog, unpacked when the dialog is first needed
private val dialogStrings by lazy {
  EncryptedStrings(
    unpackStrings(5, intArrayOf(27, 69, 55, 99, 53, 13, 98), "", '/'.code, 104, "", 24, 83),
    0x426f,
    intArrayOf(
      177, 231, 244, 191, 252, 243, 22, 54, 113, 189, 167, 180, 8, 109, 25, 39,
      104, 88, 33, 211, 13, 148, 143, 139, 200, 15, 170, 7, 93, 106, 213, 120,
      137, 76, 85, 49, 226, 64, 127, 24, 246, 96, 220, 166, 114, 125, 161, 131,
      140, 44, 159, 238, 193, 236, 233, 20, 82, 209, 241, 190, 56, 42, 21, 83,
      234, 230, 77, 164, 71, 124, 69, 162, 74, 45, 12, 186, 201, 48, 228, 14,
      59, 27, 84, 181, 184, 138, 227, 94, 29, 87, 247, 153, 194, 245, 188, 55,
      38, 199, 31, 225, 151, 57, 0, 5, 117, 112, 11, 130, 107, 2, 192, 142,
      119, 110, 185, 175, 115, 105, 183, 86, 101, 157, 65, 254, 156, 176, 9, 229,
      169, 158, 37, 98, 103, 23, 174, 146, 36, 171, 97, 19, 46, 255, 89, 78,
      197, 116, 242, 47, 223, 182, 147, 126, 224, 17, 206, 219, 160, 52, 63, 67,
      203, 145, 58, 66, 212, 221, 122, 16, 165, 218, 195, 40, 204, 60, 118, 6,
      80, 187, 134, 26, 237, 232, 144, 102, 128, 168, 79, 53, 172, 240, 92, 215,
      28, 239, 43, 251, 1, 222, 10, 121, 73, 149, 132, 61, 81, 51, 50, 32,
      123, 152, 68, 75, 135, 3, 208, 90, 133, 136, 202, 72, 70, 35, 210, 248,
      179, 141, 205, 253, 163, 100, 150, 18, 207, 62, 41, 196, 95, 99, 249, 214,
      155, 129, 30, 154, 178, 34, 216, 173, 217, 4, 91, 111, 235, 250, 108, 198,
    ),
  )
}

/**
 * The log category is `BackendDiagnosticsHost`, and `internal` visibility lets other files in this
 * module share the same logger.
 */
internal val logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

/**
 * Client logs are collected first, under cancellable progress. The archive is then filled on the
 * IO dispatcher under non-cancellable progress. The returned temp file belongs to the caller,
 * which has to delete it.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // `toInt` keeps only the low 32 bits of the literal.
  val stringKey = 138359411233305L.toInt()
  val userLogs = if (collectClientLogs) {
    withProgress(project, IdeBundle.message(encryptedStrings.decrypt(-1334751788, 1334770848, stringKey)), true) { collectClientLogs() }
  }
  else {
    emptyList()
  }

  // The archive name prefix depends on whether the process runs as a remote development host.
  val prefix = if (AppMode.isRemoteDevHost()) encryptedStrings.decrypt(-1334751786, 1334761076, stringKey) else encryptedStrings.decrypt(-1334751785, 1334765708, stringKey)
  val dateSuffix = SimpleDateFormat(encryptedStrings.decrypt(-1334751792, -1334758887, stringKey)).format(Date())

  // The last argument asks for the temp file to be deleted when the JVM exits, in case no caller
  // deletes it first.
  val logsArchive = FileUtil.createTempFile(prefix + encryptedStrings.decrypt(-1334751791, 1334743687, stringKey) + dateSuffix, encryptedStrings.decrypt(-1334751790, -1334748478, stringKey), true)
  withProgress(project, IdeBundle.message(encryptedStrings.decrypt(-1334751780, 1334758516, stringKey)), false) {
    // The closure receives the project, the archive file and the client results collected above.
    withContext(Dispatchers.IO, BackendDiagnosticsUtilCollectLogsBackendClosure2x1(project, logsArchive, userLogs))
  }
  return logsArchive
}

/**
 * This method automatically chooses backgroundable or silent progress depending on if non-null project is provided
 */
private suspend fun <T> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  // Without a project no progress UI is shown, and `title` and `cancellable` are ignored.
  return if (project == null) coroutineScope(action) else withBackgroundProgress(project, title, cancellable, action)
}

/**
 * Each triple holds an extracted directory or null, a log name, and an error text or null; both
 * the directory and the error can be present at once. Sanitising the name and passing it through
 * the generator keeps two clients with the same name from overwriting each other in the zip.
 */
internal fun archiveUserLogs(
        userLogs: List<Triple<File?, String, String?>>,
        prefixGenerator: UniqueNameGenerator,
        compressor: Compressor.Zip,
) {
  val stringKey = 107554761658877L.toInt()
  for ((directory, logName, error) in userLogs) {
    val uniqueName = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(logName))
    directory?.let {
      compressor.addAllFromZip(it.toPath(), uniqueName)
      // The directory is removed only after its contents have been added to the archive.
      it.toPath().deleteTempDirectory()
    }
    error?.let {
      logger.error(encryptedStrings.decrypt(-190624194, -190638364, stringKey) + logName + encryptedStrings.decrypt(-190624193, -190612475, stringKey) + it)
    }
  }
}

/**
 * The fingerprints are read from the project fingerprint file and only the fingerprint values are
 * kept.
 */
fun getFingerprints(): FingerprintsData {
  val manager = FingerprintJsonManager()
  val filePath = manager.getProjectFingerprintFilePath()
  val fingerPrintInfo = manager.getFingerprints(filePath, true)
  return FingerprintsData(fingerPrintInfo.map { it.fingerprint })
}

/**
 * Returns null when the user declines or when any step throws. On success it returns as soon as
 * sending has started, not when the transfer finishes.
 */
internal suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val stringKey = 58205070399951L.toInt()
  logger.info(encryptedStrings.decrypt(326370834, 326401265, stringKey))
  val clientName = session.name
  if (!askForLogCollection(projectId, session, clientName)) return null
  try {
    val project =
      projectId?.toProject()
    // `true` makes the archive include the other clients' logs as well.
    val inputLog = collectLogsBackend(project, true)
    // The transmission service is obtained on the EDT for the requesting session.
    val logTransmissionService = withContext(Dispatchers.EDT, BackendDiagnosticsUtilGetLogsFromBackendTransmissionHostClosure2x1(session))
    // A fresh random UUID identifies this one transfer, and the same pair of values is returned to
    // the caller.
    val fileTransmissionRequest = FileTransmissionRequest(encryptedStrings.decrypt(326370835, 326400308, stringKey), UUID.randomUUID())
    // `handleAsync` runs whether the send succeeds or fails, so the temp archive is removed in
    // both cases.
    logTransmissionService.sendFileAsync(inputLog, fileTransmissionRequest).handleAsync { _, _ -> inputLog.toPath().deleteTempDirectory() }
    return LogFileData(fileTransmissionRequest.name, fileTransmissionRequest.uuid)
  }
  catch (e: Throwable) {
    logger.warn(encryptedStrings.decrypt(326370833, -326370179, stringKey), e)
    return null
  }
}

/**
 * Owner sessions always get true. Other sessions get true only when the OK button is pressed in
 * the dialog.
 */
private suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean {
  if (session.isOwner) return true

  // The local client id context makes the dialog appear on this process's own UI rather than for
  // the requesting client.
  val userResult = withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val stringKey = 95299801614917L.toInt()
      val project = projectId?.toProject()
      Messages.showOkCancelDialog(
        project,
        SplitBackendBundle.message(dialogStrings.decrypt(-1227700181, 1227711940, stringKey), clientDescription, PathManager.getLogPath()),
        PlatformSplitBundle.message(dialogStrings.decrypt(-1227700183, -1227688670, stringKey)),
        SplitBackendBundle.message(dialogStrings.decrypt(-1227700178, 1227686855, stringKey)),
        CommonBundle.getCancelButtonText(),
        Messages.getWarningIcon()
      ) == Messages.YES
    }
  }

  return userResult
}

private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val currentSession = ClientSessionsUtil.getCurrentSession(application)
  // The current client is left out only when its session is remote.
  val localClientId = if (currentSession.isRemote) currentSession.clientId else null

  // `distinct` keeps one app session per client even when that client has several projects open.
  val retrievedClients = currentSession.projectSessions
    .flatMap { ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE) }
    .filter { it.clientId != localClientId }
    .map { it.appSession }
    .distinct()

  // The progress is split into one unit of work per client.
  val numberTasksWeight = retrievedClients.size
  return reportProgress(numberTasksWeight) { reporter ->
    retrievedClients
    .mapConcurrent(action = BackendDiagnosticsUtilCollectClientLogsClosure2x1(reporter))
  }.toList()
}

/**
 * Throws `LogTransmissionException` when the client model returns no transmission request.
 * Otherwise the transfer runs as one indeterminate progress step, with the request, guest name and
 * session passed to that step.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File {
  val stringKey = 99858894722609L.toInt()
  val ideSideModel = BackendDiagnosticsHost.getInstance(session)
  val guestName = session.name
  val fileTransmissionRequest = ideSideModel.getLog() ?:
    throw LogTransmissionException(encryptedStrings.decrypt(-905115159, -905111526, stringKey))
  return indeterminateStep(IdeBundle.message(encryptedStrings.decrypt(-905115158, -905108446, stringKey)),
    BackendDiagnosticsUtilGetLogsFromClientClosure2(fileTransmissionRequest, guestName, session))
}
