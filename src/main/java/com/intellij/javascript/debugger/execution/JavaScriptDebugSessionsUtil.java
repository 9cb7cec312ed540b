/*
 * Collects running JavaScript debug sessions of a given process class across every open project
 * and stops them only after a Yes/No confirmation. It also finds a saved JavaScript debug run
 * configuration by its URL. Both helpers are static and keep no state.
 */
package com.intellij.javascript.debugger.execution;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.javascript.debugger.JSDebuggerBundle;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.util.SmartList;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebuggerManager;
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.debugger.connection.VmConnection;

public final class JavaScriptDebugSessionsUtil {
	private JavaScriptDebugSessionsUtil() {
	}

	/**
	 * Returns false only when the user declines the dialog. It returns true when nothing is
	 * running or after every collected session has been stopped.
	 */
	public static boolean stopDebugSessions(String title, Class<? extends JavaScriptDebugProcess<? extends VmConnection>> processClass) {
		List<XDebugSession> sessions = new SmartList<>();
		for (Project project : ProjectManager.getInstance()
				.getOpenProjects()) {
			for (JavaScriptDebugProcess<?> process : XDebuggerManager.getInstance(project)
					.getDebugProcesses(processClass)) {
				XDebugSession session = process.getSession();
				// Already-stopped sessions are skipped, so they are neither counted in the prompt
				// nor stopped again.
				if (!session.isStopped()) {
					sessions.add(session);
				}
			}
		}

		if (!sessions.isEmpty()) {
			int size = sessions.size();
			// A single session is shown by its quoted name; otherwise the count is shown, so three
			// sessions give "3".
			String name = (size == 1) ? (('\'' + sessions.get(0)
					.getSessionName()) + '\'') : Integer.toString(size);
			// Any answer other than Yes returns false without stopping anything.
			if (Messages.showYesNoDialog(JSDebuggerBundle.message("message.text.do.you.want.to.stop.0.sessions",
					title, name, size), JSDebuggerBundle.message("dialog.title.stop.debugger.session"), null) != Messages.YES) {
				return false;
			}

			for (XDebugSession session : sessions) {
				session.stop();
			}
		}
		return true;
	}

	@Nullable
	public static RunnerAndConfigurationSettings findExistingConfiguration(String url, Project project) {
		for (RunnerAndConfigurationSettings settings : RunManager.getInstance(project).getConfigurationSettingsList(JavascriptDebugConfigurationType.getTypeInstance())) {
			RunConfiguration runConfiguration = settings.getConfiguration();
			// Matches the URL exactly against the configuration URI. The first match wins, and
			// null is returned when none matches.
			if (runConfiguration instanceof JavaScriptDebugConfiguration && url.equals(((JavaScriptDebugConfiguration)runConfiguration).getUri())) {
				return settings;
			}
		}
		return null;
	}
}
