package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.ide.wizard.AbstractWizardStepEx;
import com.intellij.ide.wizard.CommitStepException;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.ExcludedPath;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig.RemotePath;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class ChooseRemotePathStep extends BaseStep {

  public static final ActionTypeDescription.Remote[] REMOTE_ACTION_TYPE_DESCRIPTIONS = new ActionTypeDescription.Remote[]{
    ActionTypeDescription.REMOTE_RESOURCE_ROOTS_ACTION_DESCRIPTION, ActionTypeDescription.REMOTE_EXCLUDE_FOLDERS_ACTION_DESCRIPTION};

  public static final Object ID = ChooseRemotePathStep.class;
  private JPanel myContentPane;
  private ServerTreeForm myBrowserForm;

  public ChooseRemotePathStep(CreateProjectModel model) {
    super(WDBundle.message("create.web.project.choose.remote.path.step.title"), model);
    $$$setupUI$$$();
    myBrowserForm.addStateChangedListener(new ServerTreeForm.RootChangedListener() {
      public void rootChanged() {
        fireStateChanged();
      }
    });
  }

  @NotNull
  public Object getStepId() {
    return ID;
  }

  public Object getNextStepId() {
    return ChooseWebPathStep.ID;
  }

  public Object getPreviousStepId() {
    return ChooseServerStep.ID;
  }

  public boolean isComplete() {
    if (myModel.scenario == CreateProjectModel.Scenario.NoServer || myModel.scenario == CreateProjectModel.Scenario.LocalServer) {
      return true;
    }
    final String path = myBrowserForm.getProjectRootPath();
    if (StringUtil.isNotEmpty(path)) {
      return true;
    }
    RemotePath remotePath = myBrowserForm.getSelectedPath();
    return remotePath != null && StringUtil.isNotEmpty(remotePath.path);
  }

  public void commit(AbstractWizardStepEx.CommitType commitType) throws CommitStepException {
    if (commitType == AbstractWizardStepEx.CommitType.Prev) {
      return;
    }
    final String path = myBrowserForm.getProjectRootPathOrCommitSelectedPath();
    myModel.setServerPath(new RemotePath(path));
    final String projectRootPathOnServer = myBrowserForm.getTempMapping().getFirst().getDeployPath();
    processExcludedPaths(projectRootPathOnServer);
    processActionPaths(projectRootPathOnServer);
  }

  private void processExcludedPaths(String projectRootPathOnServer) {
    boolean isMountedFolder = !myModel.getServer().getFileTransferConfig().getAccessType().isProtocolBased();
    String mountedFolder = myModel.getServer().getFileTransferConfig().getMountedFolder();
    List<ExcludedPath> excludedPaths = myModel.getConfig().getExcludedPaths(myModel.getServer().getId());
    List<ExcludedPath> localExcludedPaths = new ArrayList<ExcludedPath>(excludedPaths.size());
    RemotePath projectPathToCheck;
    if (isMountedFolder) {
      projectPathToCheck = new RemotePath(DeploymentPathUtils.join(mountedFolder, projectRootPathOnServer, File.separatorChar));
    } else {
      projectPathToCheck = new RemotePath(projectRootPathOnServer);
    }
    boolean addProjectRoot = false;
    Iterator<ExcludedPath> iterator = excludedPaths.iterator();
    while (iterator.hasNext()) {
      ExcludedPath excludedPath = iterator.next();
      if (excludedPath.isLocal()) {
        continue;
      }
      String pathToCheck = excludedPath.getPath();
      if (isMountedFolder) {
        pathToCheck = DeploymentPathUtils.join(mountedFolder, excludedPath.getPath(), File.separatorChar);
      }
      RemotePath deployPath = new RemotePath(pathToCheck);
      String remainder = DeploymentPathMapping.getPathRemainderForRemotePath(deployPath, myModel.getServer(), projectRootPathOnServer);
      if (remainder != null) {
        DeploymentPathMapping result = null;
        for (DeploymentPathMapping mapping : myModel.getConfig().getPathMappings(myModel.getServer().getId())) {
          if (mapping.isLocalPathValid() && mapping.isParentForDeployPath(deployPath, false, myModel.getServer())) {
            if (result == null || result.isParentByDeployPath(mapping, myModel.getServer().isCaseSensitive())) {
              result = mapping;
            }
          }
        }
        String localPath = result.mapToLocalPath(deployPath, myModel.getServer());
        ExcludedPath newLocalPath = new ExcludedPath(FileUtil.toSystemDependentName(localPath), true);
        localExcludedPaths.add(newLocalPath);
      } else {
        remainder = DeploymentPathMapping.getPathRemainderForRemotePath(projectPathToCheck, myModel.getServer(), excludedPath.getPath());
        if (remainder != null) {
          addProjectRoot = true;
          break;
        } else {
          iterator.remove();
        }
      }
    }

    if (addProjectRoot) {
      excludedPaths.clear();
      excludedPaths.add(new ExcludedPath(projectRootPathOnServer, false));
      String localPath = myModel.localPath;
      ExcludedPath newLocalPath = new ExcludedPath(FileUtil.toSystemDependentName(localPath), true);
      localExcludedPaths.add(newLocalPath);
    }

    excludedPaths.addAll(localExcludedPaths);
    myModel.getConfig().setExcludedPaths(myModel.getServer().getId(), excludedPaths);
  }

  private void processActionPaths(String projectRootPathOnServer) {
    boolean isMountedFolder = !myModel.getServer().getFileTransferConfig().getAccessType().isProtocolBased();
    String mountedFolder = myModel.getServer().getFileTransferConfig().getMountedFolder();
    MultiMap<String, RemotePath> actionPaths = myBrowserForm.getActionPaths();
    MultiMap<String, RemotePath> validActionPaths = new MultiMap<String, RemotePath>();
    RemotePath projectPathToCheck;
    if (isMountedFolder) {
      projectPathToCheck = new RemotePath(DeploymentPathUtils.join(mountedFolder, projectRootPathOnServer, File.separatorChar));
    } else {
      projectPathToCheck = new RemotePath(projectRootPathOnServer);
    }
    for (String key : actionPaths.keySet()) {
      boolean isRecursive = false;
      for (ActionTypeDescription.Remote actionTypeDescription : REMOTE_ACTION_TYPE_DESCRIPTIONS) {
        if (actionTypeDescription.key.equals(key)) {
          isRecursive = actionTypeDescription.isRecursive;
          break;
        }
      }
      Collection<RemotePath> actionPathsToCommit = new HashSet<RemotePath>();
      boolean addRoot = false;
      RemotePath projectRemotePath = new RemotePath(projectRootPathOnServer);
      for (RemotePath remotePath : actionPaths.get(key)) {
        RemotePath newRemotePath = new RemotePath(ServerTreeForm.getMountedServerRelativePath(remotePath.path, myModel.getServer()));
        if (myModel.getConfig().getNearestMappingDeploy2Local(remotePath, false, myModel.getServer()). getFirst() != null) {
          actionPathsToCommit.add(newRemotePath);
        } else {
          if (!isRecursive || DeploymentPathMapping.getPathRemainderForRemotePath(projectPathToCheck, myModel.getServer(), newRemotePath.path) == null) {
            continue;
          }
          addRoot = true;
          break;
        }
      }
      if (addRoot) {
        actionPathsToCommit.clear();
        if (myModel.getConfig().getNearestMappingDeploy2Local(projectPathToCheck, false, myModel.getServer()).getFirst() != null) {
          actionPathsToCommit.add(projectRemotePath);
        }
      }
      validActionPaths.putValues(key, actionPathsToCommit);
    }
    myModel.getRemoteActionPaths().clear();
    myModel.getRemoteActionPaths().putAllValues(validActionPaths);
  }

  @Override
  public JComponent getInnerComponent() {
    return myContentPane;
  }

  @Override
  public void doInit() {
    List<DeploymentPathMapping> mappings = myModel.getConfig().getAllPathMappings().get(myModel.getServer().getId());
    boolean initialized = false;
    if (mappings != null) {
      for (DeploymentPathMapping mapping : mappings) {
        if (mapping instanceof TempDeploymentPathMapping) {
          initialized = true;
          break;
        }
      }
    }
    if (!initialized) {
      mappings = mappings == null ? new ArrayList<DeploymentPathMapping>() : mappings;
      TempDeploymentPathMapping mapping = new TempDeploymentPathMapping();
      mapping.setLocalPath(myModel.localPath);
      mappings.add(mapping);
      myModel.getConfig().setPathMappings(myModel.getServer().getId(), mappings);
    }
    myBrowserForm.initialize(myModel.getServer(), true, myModel.getConfig(), myModel.getServerPath());
  }

  @Override
  public void dispose() {
    Disposer.dispose(myBrowserForm);
  }

  @Override
  public JComponent getPreferredFocusedComponent() {
    return myBrowserForm.getPreferredFocusedComponent();
  }

  @NonNls
  public String getHelpId() {
    return "reference.dialogs.new.project.from.existing.files.choose.remote.path";
  }

  @Nls
  @NotNull
  protected String getSummaryText() {
    return WDBundle.message("create.web.project.choose.remote.path.step.summary");
  }

  /**
   * Method generated by IntelliJ IDEA GUI Designer
   * >>> IMPORTANT!! <<<
   * DO NOT edit this method OR call it in your code!
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    myContentPane = new JPanel();
    myContentPane.setLayout(new BorderLayout(0, 0));
    myBrowserForm = new ServerTreeForm();
    myContentPane.add(myBrowserForm.$$$getRootComponent$$$(), BorderLayout.CENTER);
  }

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() {
    return myContentPane;
  }

  public static class TempDeploymentPathMapping extends DeploymentPathMapping {

    public DeploymentPathMapping cloneAsDeploymentPathMapping() {
      DeploymentPathMapping mapping = new DeploymentPathMapping();
      mapping.setLocalPath(getLocalPath());
      mapping.setDeployPath(getDeployPath());
      mapping.setWebPath(getWebPath());
      return mapping;
    }
  }
}
