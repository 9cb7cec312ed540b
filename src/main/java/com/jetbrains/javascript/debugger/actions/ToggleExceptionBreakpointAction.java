/*
 * A toggle action that switches the project's default JavaScript exception breakpoint on and off.
 * getDefaultBreakpoint is shared by update, isSelected and setSelected. The action is disabled
 * when there is no project or no such breakpoint, its selected state mirrors the breakpoint's
 * enabled flag, and toggling writes that flag back.
 */
package com.jetbrains.javascript.debugger.actions;

import com.intellij.icons.AllIcons;
import com.intellij.javascript.debugger.breakpoints.JavaScriptExceptionBreakpointType;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XDebuggerManager;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.breakpoints.XBreakpointType;

import org.jetbrains.annotations.Nullable;

public class ToggleExceptionBreakpointAction extends ToggleAction {
  public ToggleExceptionBreakpointAction() {
    super("Toggle Break on Exception", "", AllIcons.Actions.Lightning);
  }

  @Override
  public boolean isSelected(AnActionEvent e) {
    XBreakpoint<?> defaultBreakpoint = getDefaultBreakpoint(e);
    // A missing breakpoint shows as not selected.
    return defaultBreakpoint != null && defaultBreakpoint.isEnabled();
  }

  @Nullable
  private static XBreakpoint<?> getDefaultBreakpoint(AnActionEvent e) {
    Project project = getEventProject(e);
    if (project == null) {
      return null;
    }
    else {
      XBreakpointManager breakpointManager = XDebuggerManager.getInstance(project).getBreakpointManager();
      // Looks up the registered exception breakpoint type through the breakpoint-type extension
      // point and asks the manager for that type's default breakpoint.
      JavaScriptExceptionBreakpointType breakpointType = XBreakpointType.EXTENSION_POINT_NAME.findExtension(JavaScriptExceptionBreakpointType.class);
      return breakpointManager.getDefaultBreakpoint(breakpointType);
    }
  }

  @Override
  public void update(AnActionEvent e) {
    super.update(e);
    e.getPresentation().setEnabled(getDefaultBreakpoint(e) != null);
  }

  @Override
  public void setSelected(AnActionEvent e, boolean state) {
    XBreakpoint<?> breakpoint = getDefaultBreakpoint(e);
    // Without a project or default breakpoint the toggle does nothing, which matches update
    // disabling the action in that case.
    if (breakpoint != null) {
      breakpoint.setEnabled(state);
    }
  }
}
