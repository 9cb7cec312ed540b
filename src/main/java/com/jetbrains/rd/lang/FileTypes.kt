/*
 * Turns file types described by the other side into platform FileType objects, caching one
 * instance per type name in a concurrent map.
 */
@file:JvmName("FileTypesKt")
package com.jetbrains.rd.lang

import com.intellij.openapi.fileTypes.FileType
import com.jetbrains.rd.ide.model.RdFileType
import java.util.concurrent.ConcurrentHashMap

/**
 * The map is keyed by name only. A later model with the same name but different fields gets the
 * instance cached first.
 */
private val fileTypes = ConcurrentHashMap<String, FileType>()

/**
 * Every method answers straight from the model the type was made with.
 */
private class ProtocolFileType(private val model: RdFileType) : FileType {
  override fun getName(): String = model.name
  override fun getDescription(): String = model.description
  override fun getDefaultExtension(): String = model.defaultExtension
  override fun isBinary(): Boolean = model.isBinary
  override fun isReadOnly(): Boolean = model.isReadOnly
  override fun toString(): String = "FileType(${model.name})"
}

/** The file type that the other side describes: one instance per type name. */
fun RdFileType.fromModel(): FileType = fileTypes.computeIfAbsent(name) { ProtocolFileType(this) }
