// Stand-in for the IDE platform: a client's session with one open project.
package com.intellij.openapi.client;

import com.intellij.openapi.project.Project;

public interface ClientProjectSession extends ClientSession {
  Project getProject();

  ClientAppSession getAppSession();
}
