/*
 * Maps between debugger URLs and project files. Local-file URLs go straight to the local file
 * system. Remote URLs go first to the registered FileUrlMapper extensions, then to the built-in
 * web server's path mapping when the URL authority matches the requestor's. Scheme and authority
 * are taken from the requestor only when it is remote, so a non-null authority is what turns on
 * the web-server fallback in both directions. The mapper array is computed once, on first use.
 */
package com.jetbrains.javascript.debugger

import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.Urls
import org.jetbrains.builtInWebServer.WebServerPathToFileManager
import org.jetbrains.io.LocalFileFinder

internal open class DebuggableFileFinderImpl(private val project: Project, private val requestor: Url?) : DebuggableFileFinder() {
  /**
   * Both stay null for a missing or local requestor; getRemoteUrls relies on scheme being set
   * whenever authority is, since they share this condition.
   */
  private val scheme = if (requestor == null || requestor.isInLocalFileSystem) null else requestor.scheme
  internal val authority = if (requestor == null || requestor.isInLocalFileSystem) null else requestor.authority
  /**
   * Deferred until first access and then cached; a null value means no mappers apply.
   */
  private val lazyFileUrlMappers = lazy { computeFileUrlMappers() }

  private val fileUrlMappers: Array<FileUrlMapper>?
    get() = lazyFileUrlMappers.value

  /**
   * Returns null for a local requestor or when no extensions are registered, so callers skip the
   * mapper loop with one null check.
   */
  protected open fun computeFileUrlMappers(): Array<FileUrlMapper>? {
    if (requestor != null && requestor.isInLocalFileSystem) return null

    val extensions = FileUrlMapper.EP_NAME.extensions
    return if (extensions.isEmpty()) null else extensions
  }

  /**
   * A file counts as debuggable when there is no remote authority, when the web server maps it to
   * a path, or when any mapper yields a URL for it.
   */
  fun isDebuggable(file: VirtualFile, project: Project): Boolean {
    return authority == null ||
      WebServerPathToFileManager.getInstance(project).getPath(file) != null ||
      !findRemoteUrlByExtensionMappers(file).isEmpty()
  }

  /**
   * Collects URLs from every mapper in order, allocating the list only once some mapper returns a
   * non-empty result.
   */
  private fun findRemoteUrlByExtensionMappers(file: VirtualFile): List<Url> {
    var result: MutableList<Url>? = null
    fileUrlMappers?.let {
      for (mapper in it) {
        val urls = mapper.getUrls(file, project, authority)
        if (!urls.isEmpty()) {
          if (result == null) {
            result = SmartList()
          }
          result!!.addAll(urls)
        }
      }
    }
    return result ?: emptyList()
  }

  /**
   * Mappers are tried in order and the first non-null navigatable wins; otherwise the web-server
   * lookup by authority is used.
   */
  override fun findNavigatable(url: Url, project: Project): Navigatable? {
    if (url.isInLocalFileSystem) {
      return createNavigatable(project, LocalFileFinder.findFile(url.path))
    }

    fileUrlMappers?.let {
      for (mapper in it) {
        val navigatable = mapper.getNavigatable(url, project, requestor)
        if (navigatable != null) {
          return navigatable
        }
      }
    }
    return createNavigatable(project, findFileByAuthority(url, project))
  }

  override fun findFile(url: Url, project: Project): VirtualFile? {
    if (url.isInLocalFileSystem) {
      val path = url.path
      // A local path is looked up only when its drive exists, without consulting mappers; the
      // refresh call covers files the VFS does not know yet.
      if (LocalFileFinder.windowsDriveExists(path)) {
        val localFileSystem = LocalFileSystem.getInstance()
        return localFileSystem.findFileByPath(path) ?: localFileSystem.refreshAndFindFileByPath(path)
      }
      return null
    }

    fileUrlMappers?.let {
      for (mapper in it) {
        val file = mapper.getFile(url, project, requestor)
        if (file != null) {
          return file
        }
      }
    }

    return findFileByAuthority(url, project)
  }

  private fun findFileByAuthority(url: Url, project: Project): VirtualFile? {
    // Authority matching ignores case; a local requestor has a null authority and so never matches
    // here.
    if (authority != null && authority.equals(url.authority, ignoreCase = true)) {
      return WebServerPathToFileManager.getInstance(project).findVirtualFile(url.path)
    }
    return null
  }

  override fun getRemoteUrls(file: VirtualFile): List<Url> {
    val urls = findRemoteUrlByExtensionMappers(file)
    if (!urls.isEmpty()) {
      return urls
    }
    if (authority != null) {
      WebServerPathToFileManager.getInstance(project).getPath(file)?.let {
        return listOf(Urls.newUrl(scheme!!, authority, '/' + it))
      }
    }
    // Last resort when neither mappers nor the web server produce a URL: the file's own URL.
    return listOf(Urls.newFromVirtualFile(file))
  }

  override fun toString(): String = "DefaultFileFinder"
}
