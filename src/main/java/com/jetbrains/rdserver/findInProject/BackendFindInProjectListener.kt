package com.jetbrains.rdserver.findInProject

import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.jetbrains.codeWithMe.model.FindInProjectModel
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.codeWithMe.model.RdFindInProjectUsage
import com.jetbrains.rd.ide.model.FontStyle
import com.jetbrains.rd.ide.model.RdFileIdOld
import com.jetbrains.rd.ide.model.RdSimpleTextAttributes
import com.jetbrains.rd.ide.model.RdTextChunk
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlin.io.path.isRegularFile
import java.io.IOException
import java.nio.charset.MalformedInputException
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Runs a client's find in files on the host: each search the client starts goes through the project's files and
 * sends every match, with its line, to the client, then says it is done.
 */
@Service(Service.Level.PROJECT)
class BackendFindInProjectListener(private val projectSession: ClientProjectSession) {
  /** What the client looks for: the text and the file masks; the case comes with each search. */
  val findModel = FindModel()

  /** Serves the searches the client starts on the model from now on, each until it is replaced. */
  fun bind(model: FindInProjectModel, lifetime: Lifetime) {
    val sessions = SequentialLifetimes(lifetime)
    model.fileMasks.adviseAddRemove(lifetime) { _, _, _ -> findModel.fileFilter = model.fileMasks.joinToString(",").ifEmpty { null } }
    model.session.advise(lifetime) { rdSession ->
      if (rdSession == null) {
        sessions.terminateCurrent()
        return@advise
      }
      val searchModel = FindModel().apply {
        stringToFind = findModel.stringToFind
        fileFilter = findModel.fileFilter
        isCaseSensitive = rdSession.model.isCaseSensitive
      }
      val sessionLifetime = sessions.next()
      sessionLifetime.launch(action = BackendFindInProjectListenerExtensionCreatedClosure1x1(projectSession, this, sessionLifetime, searchModel, rdSession))
    }
  }

  /** Sends the matches in the project's files, file by file, while the search lasts; then tells the client it is done. */
  internal fun scheduleFindUsages(lifetime: Lifetime, session: ClientProjectSession, findModel: FindModel, findInProjectSession: RdFindInProjectSession) {
    val text = findModel.stringToFind
    val basePath = session.project.basePath
    if (text.isNotEmpty() && basePath != null) {
      val masks = findModel.fileFilter?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        ?.map { FileSystems.getDefault().getPathMatcher("glob:$it") }
      Files.walk(Paths.get(basePath)).use { files ->
        for (file in files) {
          if (!lifetime.isAlive) break
          if (!file.isRegularFile() || masks != null && masks.none { it.matches(file.fileName) }) continue
          findInFile(file, text, findModel.isCaseSensitive).forEach { findInProjectSession.consumer.fire(it) }
        }
      }
    }
    if (lifetime.isAlive) findInProjectSession.ready.fire(Unit)
  }

  private fun findInFile(file: Path, text: String, caseSensitive: Boolean): List<RdFindInProjectUsage> {
    val content = try {
      Files.readString(file)
    }
    catch (e: MalformedInputException) {
      return emptyList() // not a text file
    }
    catch (e: IOException) {
      return emptyList() // unreadable or gone
    }
    val usages = ArrayList<RdFindInProjectUsage>()
    val path = file.toAbsolutePath().toString().replace('\\', '/')
    var lineStart = 0
    for ((line, lineText) in content.split('\n').withIndex()) {
      var index = lineText.indexOf(text, 0, !caseSensitive)
      while (index >= 0) {
        val chunk = RdTextChunk(lineText.trimEnd('\r'), RdSimpleTextAttributes(null, null, FontStyle.Regular))
        usages.add(RdFindInProjectUsage(listOf(chunk), line, lineStart + index, text.length, RdFileIdOld("file", path), path))
        index = lineText.indexOf(text, index + text.length, !caseSensitive)
      }
      lineStart += lineText.length + 1
    }
    return usages
  }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientProjectSession): BackendFindInProjectListener = session.getService(BackendFindInProjectListener::class.java)
  }
}
