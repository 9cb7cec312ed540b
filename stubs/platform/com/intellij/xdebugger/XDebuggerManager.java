// Stand-in for the IDE platform: starts debug sessions of a project and keeps them.
package com.intellij.xdebugger;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class XDebuggerManager {
  private static final Map<Project, XDebuggerManager> ourManagers = new ConcurrentHashMap<>();

  private final Project myProject;
  private final List<XDebugSession> mySessions = new CopyOnWriteArrayList<>();

  protected XDebuggerManager(Project project) {
    myProject = project;
  }

  public static XDebuggerManager getInstance(Project project) {
    return ourManagers.computeIfAbsent(project, XDebuggerManager::new);
  }

  /** Creates the session, lets the starter make its process, and keeps the session as running. */
  public XDebugSession startSession(ExecutionEnvironment environment, XDebugProcessStarter starter) throws ExecutionException {
    Session session = new Session(myProject, environment.getRunProfile() == null ? "Debug" : environment.getRunProfile().getName());
    session.myProcess = starter.start(session);
    mySessions.add(session);
    session.myProcess.sessionInitialized();
    return session;
  }

  private final com.intellij.xdebugger.breakpoints.XBreakpointManager myBreakpointManager = new com.intellij.xdebugger.breakpoints.XBreakpointManager();

  public com.intellij.xdebugger.breakpoints.XBreakpointManager getBreakpointManager() {
    return myBreakpointManager;
  }

  public XDebugSession[] getDebugSessions() {
    return mySessions.toArray(new XDebugSession[0]);
  }

  private static final class Session implements XDebugSession {
    private final Project myProject;
    private final String myName;
    private final RunContentDescriptor myDescriptor;
    private XDebugProcess myProcess;

    Session(Project project, String name) {
      myProject = project;
      myName = name;
      myDescriptor = new RunContentDescriptor(null, name);
    }

    @Override public String getSessionName() { return myName; }

    @Override public Project getProject() { return myProject; }

    @Override public XDebugProcess getDebugProcess() { return myProcess; }

    @Override public RunContentDescriptor getRunContentDescriptor() { return myDescriptor; }
  }
}
