// Stand-in for the IDE platform: one mapping of a run configuration from a local path to the URL it is served under.
package com.intellij.javascript.debugger.execution;

import java.util.Objects;

public class RemoteUrlMappingBean {
  public String localFilePath;
  public String remoteUrl;

  public RemoteUrlMappingBean() {
  }

  public RemoteUrlMappingBean(String localFilePath, String remoteUrl) {
    this.localFilePath = localFilePath;
    this.remoteUrl = remoteUrl;
  }

  public String getLocalFilePath() {
    return localFilePath;
  }

  public String getRemoteUrl() {
    return remoteUrl;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RemoteUrlMappingBean bean && Objects.equals(localFilePath, bean.localFilePath) && Objects.equals(remoteUrl, bean.remoteUrl);
  }

  @Override
  public int hashCode() {
    return Objects.hash(localFilePath, remoteUrl);
  }
}
