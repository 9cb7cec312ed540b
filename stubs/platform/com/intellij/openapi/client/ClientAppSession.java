// Stand-in for the IDE platform: a client's session with the application.
package com.intellij.openapi.client;

public interface ClientAppSession extends ClientSession {
  /** This client's sessions with the open projects. */
  default java.util.List<ClientProjectSession> getProjectSessions() {
    java.util.List<ClientProjectSession> result = new java.util.ArrayList<>();
    for (com.intellij.openapi.project.Project project : com.intellij.openapi.project.ProjectManager.getInstance().getOpenProjects()) {
      ClientProjectSession session = ClientSessionsManager.getProjectSession(project, getClientId());
      if (session != null) result.add(session);
    }
    return result;
  }
}
