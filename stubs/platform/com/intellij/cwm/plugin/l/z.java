// Stand-in for the IDE's shared-session plug-in: looks up the shared session a project takes part in.
package com.intellij.cwm.plugin.l;

import com.intellij.openapi.project.Project;

public final class z {
  private static final z NONE = new z();

  private z() {
  }

  /** The shared session of the project, or null; no session is started here. */
  public Object G() {
    return null;
  }

  public static final class l {
    private l() {
    }

    public static z G(Project project) {
      return NONE;
    }
  }
}
