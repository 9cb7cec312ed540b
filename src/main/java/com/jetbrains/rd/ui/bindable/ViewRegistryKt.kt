/*
 * Extension functions let a BeControl or ProtoViewModel reach the application's ViewRegistry
 * service directly. Each call fetches the service and forwards to it. JvmName fixes the Java
 * facade class name as ViewRegistryKt.
 */
@file:JvmName("ViewRegistryKt")

package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.popups.ProtoViewModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.listControl.ITreeGridRenderer
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import org.jetbrains.annotations.ApiStatus

/**
 * Wraps the model in ProtocolViewModelAdapter so it fits APIs that take a ViewModel;
 * ViewRegistry's ViewModel overload of getView unwraps it again.
 */
fun <T : ProtoViewModel> T.wrap(): ViewModel = ProtocolViewModelAdapter(this)

fun <T : BeControl> T.getView(lifetime: Lifetime): JComponent {
  return ViewRegistry.getInstance().getView(this, lifetime)
}

fun <T : BeControl> T.getRenderer(): ITreeGridRenderer<T>? {
  return ViewRegistry.getInstance().getRenderer(this)
}

fun <T : BeControl> T.getAction(lifetime: Lifetime): AnAction? {
  return ViewRegistry.getInstance().getAction(this, lifetime)
}

/**
 * These overloads ignore the project and forward to the versions without one; the ERROR
 * deprecation level makes any call to them fail to compile.
 */
@Suppress("UNUSED_PARAMETER")
@ApiStatus.ScheduledForRemoval
@Deprecated("use the overload without a project", ReplaceWith("getView(lifetime)"), DeprecationLevel.ERROR)
fun <T : BeControl> T.getView(lifetime: Lifetime, project: Project) = getView(lifetime)

@Suppress("UNUSED_PARAMETER")
@ApiStatus.ScheduledForRemoval
@Deprecated("use the overload without a project", ReplaceWith("getRenderer()"), DeprecationLevel.ERROR)
fun <T : BeControl> T.getRenderer(project: Project): ITreeGridRenderer<T>? = getRenderer()

@Suppress("UNUSED_PARAMETER")
@ApiStatus.ScheduledForRemoval
@Deprecated("use the overload without a project", ReplaceWith("getAction(lifetime)"), DeprecationLevel.ERROR)
fun <T : BeControl> T.getAction(lifetime: Lifetime, project: Project) = getAction(lifetime)
