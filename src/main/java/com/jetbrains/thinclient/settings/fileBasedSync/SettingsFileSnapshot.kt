package com.jetbrains.thinclient.settings.fileBasedSync

/**
 * One settings file as seen on both sides when the initial sync starts: its path and the content
 * read locally and from the backend.
 */
class SettingsFileSnapshot(
  val file: String,
  val localContent: ByteArray,
  val remoteContent: ByteArray,
)
