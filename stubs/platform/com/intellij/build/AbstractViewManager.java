// Stand-in for the IDE platform: the view of builds (or syncs) of a project; the events it gets go on to its listeners.
package com.intellij.build;

import com.intellij.build.events.BuildEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractViewManager implements BuildProgressListener, Disposable {
  protected final Project myProject;
  private final List<BuildProgressListener> myListeners = new CopyOnWriteArrayList<>();

  public AbstractViewManager(Project project) {
    myProject = project;
  }

  protected abstract String getViewName();

  /** Tells [listener] of the events this view gets until [disposable] is disposed. */
  public void addListener(BuildProgressListener listener, Disposable disposable) {
    myListeners.add(listener);
    Disposer.register(disposable, () -> myListeners.remove(listener));
  }

  @Override
  public void onEvent(Object buildId, BuildEvent event) {
    for (BuildProgressListener listener : myListeners) listener.onEvent(buildId, event);
  }

  @Override
  public void dispose() {
    myListeners.clear();
  }
}
