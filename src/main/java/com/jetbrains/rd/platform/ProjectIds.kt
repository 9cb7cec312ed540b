package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.Solution

private val RD_PROJECT_ID_KEY = Key.create<RdProjectId>("rd.platform.project.id")

/** The id the protocol knows this project by: made once from its location hash and kept on the project. */
fun Project.getOrCreateRdProjectId(): RdProjectId =
  getUserData(RD_PROJECT_ID_KEY) ?: RdProjectId(locationHash).also { putUserData(RD_PROJECT_ID_KEY, it) }

val Project.rdProjectId: RdProjectId get() = getOrCreateRdProjectId()

/** The open project with this id, or null when none has it. */
fun RdProjectId.toProjectOrNull(): Project? =
  ProjectManager.getInstance().openProjects.firstOrNull { it.getOrCreateRdProjectId() == this }

fun RdProjectId.toProject(): Project = toProjectOrNull() ?: error("No open project with id $value")

/** The solution of this project among a solution model's [solutions], found by the project's id, or null. */
fun Project.solutionIn(solutions: Map<Int, Solution>): Solution? =
  rdProjectId.let { projectId -> solutions.values.firstOrNull { it.projectId == projectId } }
