// Stand-in for the IDE platform: where a command was asked for (project, file, caret).
package com.intellij.modcommand

import com.intellij.openapi.project.Project

class ActionContext(val project: Project?)
