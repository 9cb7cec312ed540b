// Stand-in for the IDE platform: the open projects.
package com.intellij.openapi.project;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;

/**
 * Fetches the manager as an application service; all other behaviour belongs to that service.
 */
public abstract class ProjectManager {
  public static final com.intellij.util.messages.Topic<ProjectManagerListener> TOPIC = ProjectManagerListener.TOPIC;

  public static ProjectManager getInstance() {
    return ApplicationManager.getApplication().getService(ProjectManager.class);
  }

  public abstract Project[] getOpenProjects();

  public abstract Project getDefaultProject();

  public abstract void addProjectManagerListener(ProjectManagerListener listener);

  public abstract void addProjectManagerListener(ProjectManagerListener listener, Disposable parentDisposable);

  public abstract void removeProjectManagerListener(ProjectManagerListener listener);

  public abstract boolean closeAndDispose(Project project);
}
