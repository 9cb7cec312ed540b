/*
 * Wraps the platform's activity tracking for deployment: each begin method starts an activity
 * under its own event id and returns it, and the matching finish method ends it, doing nothing for
 * null so callers can pass back whatever they hold.
 */
package com.jetbrains.plugins.webDeployment.statistic;

import com.intellij.internal.statistic.IdeActivity;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Usage events of uploads and downloads: each one started and finished, with its duration. */
public final class DeploymentActivitiesUsageTriggerCollector {
  private DeploymentActivitiesUsageTriggerCollector() {
  }

  @NotNull
  public static IdeActivity logUploadBegan(@Nullable Project project) {
    return new IdeActivity(project, "deployment.upload").started();
  }

  public static void logUploadFinished(@Nullable IdeActivity activity) {
    if (activity != null) activity.finished();
  }

  @NotNull
  public static IdeActivity logDownloadBegan(@Nullable Project project) {
    return new IdeActivity(project, "deployment.download").started();
  }

  public static void logDownloadFinished(@Nullable IdeActivity activity) {
    if (activity != null) activity.finished();
  }

  /**
   * Logs the automatic upload as one activity started and finished in the same call, after the
   * upload is over.
   */
  public static void logAutoUploadFinished(@Nullable Project project, long startTimestamp) {
    new IdeActivity(project, "deployment.auto.upload").started().finished();
  }
}
