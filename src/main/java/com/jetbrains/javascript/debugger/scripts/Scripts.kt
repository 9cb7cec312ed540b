/*
 * Attaches in-memory virtual files to debugger scripts. A script's whole-source VmScriptFile is
 * stored in its user data under FILE_KEY and filled from the VM's script manager on demand.
 * Per-index source content files are stored in a map under SOURCE_CONTENT_KEY. Line separators are
 * normalised before any source is stored. The file also picks a file type for a URL and finds a
 * script's file on disk or through the VFS.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.lang.javascript.JavaScriptFileType
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeRegistry
import com.intellij.openapi.fileTypes.FileTypes
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.text.StringUtilRt
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.util.Function
import com.intellij.util.Url
import com.jetbrains.javascript.debugger.FileUrlMapper
import gnu.trove.TIntObjectHashMap
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.isSpecial

private val FILE_KEY = Key.create<VmScriptFile>("actual source file")

/**
 * Maps a source index to its file, one map per holder.
 */
private val SOURCE_CONTENT_KEY = Key.create<TIntObjectHashMap<VirtualFile>>("actual source content")

/**
 * A file with content resolves at once; without a VM the promise is rejected; otherwise the source
 * is downloaded, normalised and written into the same file, which then resolves.
 */
fun ensureDownloaded(file: VmScriptFile, vm: Vm?): Promise<VirtualFile> {
  if (file.isLoaded()) {
    return Promises.resolvedPromise(file)
  }
  else if (vm == null) {
    return Promises.rejectedPromise("Vm null")
  }
  else {
    return vm.scriptManager.getSource(file.script).then(Function<String, VirtualFile> { source ->
      file.setContent(null, StringUtilRt.convertLineSeparators(source), true)
      file
    })
  }
}

/**
 * Returns the script's `VmScriptFile`, fetching its source from the VM if needed.
 * @return associated `VmScriptFile`
 */
fun getResolvedFile(script: Script, vm: Vm?): Promise<VirtualFile> {
  if (vm == null) {
    return Promises.rejectedPromise("Vm null")
  }

  // A file already attached to the script wins; only otherwise is the source downloaded and passed
  // to createVmFile.
  return getCachedActualFile(script, vm) ?: vm.scriptManager.getSource(script).then(Function<String, VirtualFile> { source ->
    createVmFile(script, source)
  })
}

/**
 * Returns the already created `VmScriptFile` of the script, downloading its source if it is not loaded yet.
 * @return associated `VmScriptFile` or null
 */
fun getCachedActualFile(script: Script, vm: Vm?): Promise<VirtualFile>? {
  val file = FILE_KEY.get(script)
  return if (file == null) null else ensureDownloaded(file, vm)
}

fun createVmFile(url: Url, script: UserDataHolder, normalizedSource: String, sourceIndex: Int): VirtualFile {
  var map = SOURCE_CONTENT_KEY.get(script)
  if (map == null) {
    map = TIntObjectHashMap()
    SOURCE_CONTENT_KEY.set(script, map)
  }
  // Lookup and insert share the map's lock, so each index gets one file per map.
  synchronized (map) {
    var file = map.get(sourceIndex)
    if (file == null) {
      // Script holders get a VmScriptFile; any other holder gets a plain SourceContentFile.
      file = if ((script is Script)) VmScriptFile(url, script, normalizedSource) else SourceContentFile(url, normalizedSource)
      map.put(sourceIndex, file)
    }
    return file
  }
}

fun createVmFile(script: Script, source: String?): VirtualFile {
  var file = FILE_KEY.get(script)
  // A null source becomes empty content, which isLoaded treats as not loaded, so ensureDownloaded
  // fetches it later.
  val normalizedSource = if (source == null) "" else StringUtilRt.convertLineSeparators(source)
  if (file == null) {
    // If another thread stored a file first, its file is returned instead of the new one.
    return script.putUserDataIfAbsent(FILE_KEY, VmScriptFile(script, normalizedSource))
  }
  else {
    // An existing file's content is replaced only when a source is given.
    if (source != null) {
      file.setContent(null, normalizedSource, true)
    }
    return file
  }
}

/**
 * For example, a known extension is resolved by name; for an unknown one, each FileUrlMapper
 * extension is asked in turn and the first known type wins, with JavaScript as the default.
 */
fun getFileType(url: Url): FileType {
  var fileType = FileTypeRegistry.getInstance().getFileTypeByFileName(url.path)
  if (fileType == FileTypes.UNKNOWN) {
    for (mapper in FileUrlMapper.EP_NAME.extensions) {
      fileType = mapper.getFileType(url)
      if (fileType != null && fileType != FileTypes.UNKNOWN) {
        return fileType
      }
    }
    fileType = JavaScriptFileType.INSTANCE
  }

  return fileType
}

@SuppressWarnings("deprecation")
fun findRemoteFile(script: Script, url: Url): VirtualFile? {
  var file: VirtualFile? = null
  if (url.isInLocalFileSystem) {
    file = LocalFileSystem.getInstance().findFileByPath(url.path)
  }
  else if (!isSpecial(url)) {
    file = VirtualFileManager.getInstance().findFileByUrl(url.toExternalForm())
  }
  // The VM file fallback applies only when url is the very same object as script.url, checked by
  // reference.
  return if (file == null && url === script.url) createVmFile(script, null) else file
}
