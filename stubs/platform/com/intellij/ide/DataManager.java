// Stand-in for the IDE platform: the data context of a Swing component: what it and its parents provide.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataProvider;

import java.awt.Component;

public class DataManager {
  private static final DataManager INSTANCE = new DataManager();

  public static DataManager getInstance() {
    return INSTANCE;
  }

  /** The data context of the component that has the keyboard focus now, already resolved. */
  public org.jetbrains.concurrency.Promise<DataContext> getDataContextFromFocusAsync() {
    return org.jetbrains.concurrency.Promises.resolvedPromise(
      getDataContext(java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()));
  }

  /** Asks the component, then each parent, that is a data provider. */
  public DataContext getDataContext(Component component) {
    return dataId -> {
      for (Component c = component; c != null; c = c.getParent()) {
        if (c instanceof DataProvider provider) {
          Object data = provider.getData(dataId);
          if (data != null) return data;
        }
      }
      return null;
    };
  }
}
