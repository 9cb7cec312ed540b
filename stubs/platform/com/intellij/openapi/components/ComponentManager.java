// Stand-in for the IDE platform: a container of services and a message bus (the application or a project).
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import com.intellij.util.messages.MessageBus;

public interface ComponentManager extends Disposable {
  <T> T getService(Class<T> serviceClass);

  <T> T getServiceIfCreated(Class<T> serviceClass);

  MessageBus getMessageBus();

  boolean isDisposed();
}
