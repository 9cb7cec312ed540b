// Stand-in for the IDE platform: the platform's own application services (interface to implementation), which
// the real IDE registers in its own descriptors.
package com.intellij.openapi.application.impl

val PLATFORM_SERVICES: Map<String, String> = mapOf(
  "com.intellij.openapi.project.ProjectManager" to "com.intellij.openapi.project.impl.ProjectManagerImpl",
  "com.intellij.openapi.vfs.LocalFileSystem" to "com.intellij.openapi.vfs.impl.LocalFileSystemImpl",
  "com.intellij.openapi.actionSystem.ActionManager" to "com.intellij.openapi.actionSystem.impl.ActionManagerImpl",
  "com.intellij.ide.structureView.StructureViewBuilderProvider" to "com.intellij.ide.structureView.impl.StructureViewBuilderProviderImpl",
)
