package com.jetbrains.plugins.webDeployment.remoteEdit.fs;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileListener;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.remoteEdit.FileContentQueue;
import com.jetbrains.plugins.webDeployment.remoteEdit.RemoteEditUploadFilesTask;
import org.jetbrains.annotations.NotNull;

import java.io.IOException;

/** Uploads remotely edited files of a project when they are saved, one task at a time. */
public final class RemoteEditedFilesUploadingService {
  private static final Logger LOG = Logger.getInstance(RemoteEditedFilesUploadingService.class);
  private final Project myProject;
  private final FileContentQueue myQueue = new FileContentQueue();
  private boolean myTaskRunning;

  public RemoteEditedFilesUploadingService(@NotNull Project project) {
    myProject = project;
    RemoteDeploymentFileSystem fileSystem = RemoteDeploymentFileSystem.getInstance();
    if (fileSystem != null) {
      VirtualFileListener listener = new VirtualFileListener() {
        @Override
        public void contentsChanged(@NotNull VirtualFileEvent event) {
          // A save of a remote file open in this project's editors uploads what was saved.
          if (event.getFile() instanceof RemoteVirtualFile && !project.isDisposed()
              && FileEditorManager.getInstance(project).isFileOpen(event.getFile())
              && ((RemoteVirtualFile)event.getFile()).isChanged()) {
            queueUpload((RemoteVirtualFile)event.getFile());
          }
        }
      };
      fileSystem.addVirtualFileListener(listener);
      Disposer.register(project, () -> fileSystem.removeVirtualFileListener(listener));
    }
  }

  /** Starts the service when a project opens, so that saves of remotely edited files are uploaded. */
  public static final class Starter implements StartupActivity {
    @Override
    public void runActivity(@NotNull Project project) {
      getInstance(project);
    }
  }

  @NotNull
  public static RemoteEditedFilesUploadingService getInstance(@NotNull Project project) {
    return ServiceManager.getService(project, RemoteEditedFilesUploadingService.class);
  }

  /** Queues the file's current content for upload and starts an upload task unless one is running. */
  public void queueUpload(@NotNull RemoteVirtualFile file) {
    try {
      myQueue.add(file, file.contentsToByteArray());
    }
    catch (IOException e) {
      LOG.warn(e);
      return;
    }
    startTaskIfIdle();
  }

  private void startTaskIfIdle() {
    synchronized (this) {
      if (myTaskRunning || myQueue.isEmpty()) return;
      myTaskRunning = true;
    }
    RemoteEditUploadFilesTask task = new RemoteEditUploadFilesTask(myProject, ConnectionOwnerFactory.createConnectionOwner(myProject),
                                                                   WDBundle.message("remote.edit.uploading.files"), myQueue) {
      @Override
      public void onFinished() {
        synchronized (RemoteEditedFilesUploadingService.this) {
          myTaskRunning = false;
        }
        // A save that came in after the task took its last file is uploaded by a new task.
        startTaskIfIdle();
      }
    };
    ProgressManager.getInstance().run(task);
  }
}
