// Stand-in for the IDE platform: the run configuration that debugs a page: its URL, browser (or engine) and URL mappings.
package com.intellij.javascript.debugger.execution;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class JavaScriptDebugConfiguration implements RunConfiguration {
  private final Project myProject;
  private String myName;
  private String myUri;
  private String myEngineId;
  private List<RemoteUrlMappingBean> myMappings = new ArrayList<>();

  public JavaScriptDebugConfiguration(Project project, String name) {
    myProject = project;
    myName = name;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public com.intellij.execution.configurations.ConfigurationType getType() {
    return JavascriptDebugConfigurationType.getTypeInstance();
  }

  @Override
  public String getName() {
    return myName;
  }

  public String getUri() {
    return myUri;
  }

  public void setUri(String uri) {
    myUri = uri;
  }

  /** The browser id or name, or the debug engine id, to debug with. */
  public String getEngineId() {
    return myEngineId;
  }

  public void setEngineId(String engineId) {
    myEngineId = engineId;
  }

  public List<RemoteUrlMappingBean> getMappings() {
    return myMappings;
  }

  public void setMappings(List<RemoteUrlMappingBean> mappings) {
    myMappings = mappings;
  }
}
