// Stand-in for the IDE platform: lists the ids of the balloon notifications a plug-in shows, for usage statistics.
package com.intellij.internal.statistic.collectors.fus.ui;

import java.util.List;

public interface BalloonIdsHolder {
  List<String> getBalloonIds();
}
