// Stand-in for the IDE platform: which line breakpoint kinds can be put at a place.
package com.intellij.xdebugger.impl.breakpoints;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.XBreakpointType;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import java.util.ArrayList;
import java.util.List;

public final class XBreakpointUtil {
  private XBreakpointUtil() {
  }

  /** The registered line breakpoint types that can be put at the position's line. */
  public static List<XLineBreakpointType<?>> getAvailableLineBreakpointTypes(Project project, XSourcePosition position, Editor editor) {
    List<XLineBreakpointType<?>> result = new ArrayList<>();
    if (position == null) return result;
    for (XBreakpointType<?, ?> type : XBreakpointType.EXTENSION_POINT_NAME.getExtensionList()) {
      if (type instanceof XLineBreakpointType<?> lineType && lineType.canPutAt(position.getFile(), position.getLine(), project)) {
        result.add(lineType);
      }
    }
    return result;
  }
}
