/*
 * Resolves script URLs reported at debug time to project files, first by file name and then by
 * content similarity. findFileIfAsar handles paths inside an ASAR archive. It tries the archive's
 * VFS root, then project files of the same name whose paths end with the in-archive path, ranked
 * against the archived bytes. resolveFileBySourceUrl does the same for source URLs, trimming a
 * webpack footer first. Both rely on selectMostSimilarFile, which accepts a candidate only when
 * its score beats the 60 percent threshold.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.JSMinifiedFileUtil
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.io.endsWithName
import com.intellij.openapi.util.text.MAX_SCORE
import com.intellij.openapi.util.text.SimilarityIndex
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.ProjectScope
import com.intellij.util.PathUtilRt
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.Urls
import com.jetbrains.javascript.debugger.sourcemap.ASAR
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Paths

internal fun JavaScriptDebugProcess<*>.findFileIfAsar(url: Url): VirtualFile? {
  if (!url.isInLocalFileSystem) {
    return null
  }

  val scriptPath = url.path
  val index = scriptPath.indexOf(ASAR)
  // index <= 0 rejects both a missing marker and one at the very start, where no archive path
  // could precede it.
  if (index <= 0) {
    return null
  }

  // The archive path keeps the marker minus its last character; the relative path starts right
  // after the full marker.
  val fs = getAsarFs(scriptPath.substring(0, index + (ASAR.length - 1)))
           ?: return null
  val scriptRelativePath = scriptPath.substring(index + ASAR.length)
  // A path absent from the archive yields null before any index search.
  val fileItem = fs.getFile(scriptRelativePath)
                 ?: return null
  fs.getVfsRoot()?.findFileByRelativePath(scriptRelativePath)?.let {
    return it
  }

  val scope = ProjectScope.getContentScope(session.project)
  // File name index access has to run inside a read action.
  var files = ApplicationManager.getApplication().runReadAction(Computable {
    FilenameIndex.getVirtualFilesByName(session.project, PathUtilRt.getFileName(scriptRelativePath), scope)
  })
  if (files.isEmpty()) {
    return null
  }

  // keep only files whose path ends with the relative path inside the archive
  files = files.filterTo(SmartList()) {
    endsWithName(it.path, scriptRelativePath)
  }
  return if (files.isEmpty()) null else selectMostSimilarFile(files, fs.loadBytes(fileItem))
}

internal fun resolveFileBySourceUrl(project: Project, url: Url, _sourceContent: String?): Url? {
  var text = _sourceContent
  if (url.scheme == "webpack") {
    // Webpack library files are never resolved; for other webpack URLs the footer is trimmed so it
    // does not lower the similarity score.
    if (isWebpackLibraryFile(url)) {
      return null
    }
    if (text != null) {
      text = cutOffWebpackFooter(text)
    }
  }
  else if ((url.scheme == "http" || url.scheme == "https") && (!url.isInLocalFileSystem || Files.exists(Paths.get(url.path), LinkOption.NOFOLLOW_LINKS))) {
    // HTTP(S) URLs that are remote, or that point to an existing local file, are not resolved;
    // other schemes fall through to the name search.
    return null
  }

  val fileName = PathUtilRt.getFileName(url.path)
  if (fileName.length > 0) {
    val scope = ProjectScope.getContentScope(project)
    val files = ApplicationManager.getApplication().runReadAction(Computable {
      FilenameIndex.getVirtualFilesByName(project, fileName, scope)
    })
    if (files.isNotEmpty()) {
      // Without content only a unique name match is accepted; several candidates and no text give
      // null.
      if (text.isNullOrEmpty()) {
        if (files.size == 1) {
          return Urls.newLocalFileUrl(files.first())
        }
      }
      else {
        selectMostSimilarFile(files, text!!, project)?.let {
          return Urls.newLocalFileUrl(it)
        }
      }
    }
  }
  return null
}

// minimal similarity (in percent) for a file to be accepted as a match
private const val RENAME_SCORE = 60

private fun cutOffWebpackFooter(sourceContent: String): String {
  val footerIndex = sourceContent.indexOf("WEBPACK FOOTER")
  // Trims only when the marker lies within the last 300 characters.
  if (footerIndex > 0 && sourceContent.length - footerIndex < 300) {
    var lastNonSpaceIndex = -1
    for (i in footerIndex - 1 downTo 1) {
      val c = sourceContent[i]
      if (c != '/' && c != '*') {
        if (!c.isWhitespace()) {
          break
        }
      }
      else {
        lastNonSpaceIndex = i
      }
    }
    // If no comment character was seen, the text is returned unchanged.
    if (lastNonSpaceIndex > 0) {
      return sourceContent.substring(0, lastNonSpaceIndex)
    }
  }
  return sourceContent
}

fun selectMostSimilarFile(files: Collection<VirtualFile>, sourceContent: String, project: Project? = null): VirtualFile? {
  // The text is encoded as UTF-8 and compared as bytes.
  return selectMostSimilarFile(files, sourceContent.toByteArray(), project)
}

fun selectMostSimilarFile(files: Collection<VirtualFile>, sourceBytes: ByteArray, project: Project? = null): VirtualFile? {
  var oldIndex: SimilarityIndex? = null
  var oldFile: VirtualFile? = null
  // Starting at the threshold means a candidate must exceed 60 to be picked, and on equal scores
  // the earlier file is kept.
  var oldScore = RENAME_SCORE
  for (newFile in files) {
    val fileContentLength = newFile.length.toInt()
    val max = Math.max(sourceBytes.size, fileContentLength)
    val min = Math.min(sourceBytes.size, fileContentLength)
    // Skips files whose size is under 60 percent of the larger size, e.g. 500 against 1000 bytes
    // gives 50, and, when a project is given, minified files.
    if ((max > 0 && min * 100 / max < RENAME_SCORE) ||
        (project != null && ApplicationManager.getApplication().runReadAction(Computable { JSMinifiedFileUtil.isFileMinified(newFile, project) }))) {
      continue
    }

    val newFileContent = newFile.contentsToByteArray()
    // Identical bytes score MAX_SCORE; otherwise the source's index is built once and reused for
    // every later candidate.
    val newScore = if (sourceBytes.contentEquals(newFileContent)) MAX_SCORE else (oldIndex
                                                                                   ?: SimilarityIndex(sourceBytes).also {
                                                                                     oldIndex = it
                                                                                   }).score(
      SimilarityIndex(newFileContent))
    // The raw score is scaled down with integer division before it is compared against the percent
    // threshold.
    val score = (newScore * 99 + 100) / 10000

    if (score > oldScore) {
      oldScore = score
      oldFile = newFile
    }
  }
  return oldFile
}
