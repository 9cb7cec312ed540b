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

  /** Creates the session, lets the starter make its process, lays out the session's view with the process's layouter, and keeps the session as running. */
  public XDebugSession startSession(ExecutionEnvironment environment, XDebugProcessStarter starter) throws ExecutionException {
    Session session = new Session(myProject, environment.getRunProfile() == null ? "Debug" : environment.getRunProfile().getName());
    session.myProcess = starter.start(session);
    session.myProcess.createTabLayouter().registerAdditionalContent(session.myDescriptor.getRunnerLayoutUi());
    mySessions.add(session);
    session.myProcess.sessionInitialized();
    return session;
  }

  private final com.intellij.xdebugger.breakpoints.XBreakpointManager myBreakpointManager = new com.intellij.xdebugger.breakpoints.XBreakpointManager();

  public com.intellij.xdebugger.breakpoints.XBreakpointManager getBreakpointManager() {
    return myBreakpointManager;
  }

  /** The processes of the running sessions that are of the class. */
  public <T extends XDebugProcess> java.util.List<? extends T> getDebugProcesses(Class<T> processClass) {
    java.util.List<T> result = new java.util.ArrayList<>();
    for (XDebugSession session : mySessions) {
      if (!session.isStopped() && processClass.isInstance(session.getDebugProcess())) result.add(processClass.cast(session.getDebugProcess()));
    }
    return result;
  }

  /**
   * Stopped sessions stay in this list and so are still returned here, unlike the platform, which
   * drops a session from its debugger manager once it stops.
   */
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

    private volatile com.intellij.xdebugger.frame.XSuspendContext mySuspendContext;
    private com.intellij.execution.ui.ConsoleView myConsoleView;
    private volatile boolean myStopped;
    private final List<XDebugSessionListener> myListeners = new CopyOnWriteArrayList<>();

    @Override public com.intellij.xdebugger.frame.XSuspendContext getSuspendContext() { return mySuspendContext; }

    @Override
    public synchronized com.intellij.execution.ui.ConsoleView getConsoleView() {
      if (myConsoleView == null && myProcess != null && myProcess.createConsole() instanceof com.intellij.execution.ui.ConsoleView console) {
        myConsoleView = console;
      }
      return myConsoleView;
    }

    @Override public boolean isStopped() { return myStopped; }

    @Override public void addSessionListener(XDebugSessionListener listener) { myListeners.add(listener); }

    @Override
    public void positionReached(com.intellij.xdebugger.frame.XSuspendContext suspendContext) {
      mySuspendContext = suspendContext;
      for (XDebugSessionListener listener : myListeners) listener.sessionPaused();
    }

    /**
     * Only clears the suspend context and tells the listeners; unlike the platform's session, it
     * does not ask the debug process to resume.
     */
    @Override
    public void resume() {
      mySuspendContext = null;
      for (XDebugSessionListener listener : myListeners) listener.sessionResumed();
    }

    /** Stops the process and marks the session stopped. */
    @Override
    public void stop() {
      myStopped = true;
      if (myProcess != null) myProcess.stopAsync();
      for (XDebugSessionListener listener : myListeners) listener.sessionStopped();
    }
  }
}
