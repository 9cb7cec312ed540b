// Stand-in for the IDE platform: a file the built-in web server serves, as a path on disk and (when known) a virtual file.
package org.jetbrains.builtInWebServer

import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

class PathInfo(val ioFile: Path?, val file: VirtualFile?)
