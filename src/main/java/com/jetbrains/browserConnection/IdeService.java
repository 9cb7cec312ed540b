/*
 * Static helpers that bring the IDE window of the project owning a browser page to the front, and
 * that write the IDE's about page into a Netty buffer. findProject picks the project: the sole
 * open project, else the last focused one if a registered file mapper resolves the URL in it, else
 * the first other project that resolves it, else the last open project. Default and uninitialized
 * projects are never returned. doFocus then schedules the window focus on the application's event
 * queue.
 */
package com.jetbrains.browserConnection;

import com.intellij.ide.impl.ProjectUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.openapi.wm.IdeFrame;
import com.intellij.util.ObjectUtils;
import com.intellij.util.Url;
import com.intellij.util.Urls;
import com.jetbrains.javascript.debugger.FileUrlMapper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.ide.AboutHttpService;

public final class IdeService {
  /**
   * True for projects that must not be returned: null, not yet initialized, or the default
   * project.
   */
  private static final Condition<Project> NULLIZE_PROJECT_CONDITION = project -> isUnusableProject(project);

  private IdeService() {
  }

  public static void focusProjectWindow(@NotNull String page) {
    doFocus(findProject(Urls.newFromEncoded(page)));
  }

  public static ByteBuf about() throws IOException {
    ByteBuf buffer = ByteBufAllocator.DEFAULT.ioBuffer();
    // On success the caller owns the returned buffer and must release it; if getAbout throws, the
    // finally block releases it so the buffer is not leaked.
    boolean success = false;
    try {
      AboutHttpService.getAbout(new ByteBufOutputStream(buffer), null);
      success = true;
      return buffer;
    } finally {
      if (!success) {
        buffer.release();
      }
    }
  }

  @Nullable
  public static Project findProject(@NotNull Url url) {
    Project[] projects = ProjectManager.getInstance().getOpenProjects();
    if (projects.length == 1) {
      // With exactly one open project no URL lookup is done; it is returned unless it is unusable.
      return ObjectUtils.nullizeByCondition(projects[0], NULLIZE_PROJECT_CONDITION);
    }
    else if (projects.length == 0) {
      return null;
    }

    IdeFrame lastFocusedFrame = IdeFocusManager.getGlobalInstance().getLastFocusedFrame();
    // The last focused frame is preferred, but only when one of its mappers can actually resolve
    // the URL.
    Project lastProject = lastFocusedFrame == null ? null : ObjectUtils.nullizeByCondition(lastFocusedFrame.getProject(), NULLIZE_PROJECT_CONDITION);
    if (lastProject != null && findFile(url, lastProject) != null) {
      return lastProject;
    }

    for (Project project : projects) {
      if (NULLIZE_PROJECT_CONDITION.value(project)) {
        continue;
      }

      // The last focused project was already tested above, so it is skipped here.
      if (project == lastProject) {
        continue;
      }

      if (findFile(url, project) != null) {
        return project;
      }
    }

    // Fallback when no project maps the URL, e.g. with three open projects and no match this is
    // projects[2], nulled if unusable.
    return ObjectUtils.nullizeByCondition(projects[projects.length - 1], NULLIZE_PROJECT_CONDITION);
  }

  @Nullable
  private static Project findFile(@NotNull Url url, @NotNull Project project) {
    // Returns the project itself as soon as any mapper resolves the URL, so a non-null result
    // simply means found.
    for (FileUrlMapper mapper : FileUrlMapper.EP_NAME.getExtensions()) {
      if (mapper.getFile(url, project, null) != null) {
        return project;
      }
    }
    return null;
  }

  /**
   * Null means there is nothing to focus; otherwise the focus runs later on the event queue, and
   * the disposed condition cancels it if the project is disposed first.
   */
  private static void doFocus(@Nullable Project project) {
    if (project == null) {
      return;
    }

    //noinspection ConstantConditions
    ApplicationManager.getApplication().invokeLater(() -> ProjectUtil.focusProjectWindow(project, true), project.getDisposed());
  }

  private static boolean isUnusableProject(Project project) {
    return project == null || !project.isInitialized() || project.isDefault();
  }
}
