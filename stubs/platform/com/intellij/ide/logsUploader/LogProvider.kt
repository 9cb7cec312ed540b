// Stand-in for the IDE platform: adds files of a plugin to the logs the user collects.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  /** Extra log files to collect, in named groups; [project] is the one the logs are collected from, if any. */
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>

  /** A named group of log files or folders. */
  data class LogsEntry(val entryName: String, val files: List<Path>)
}
