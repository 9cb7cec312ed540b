// Stand-in for the IDE platform: publishes a topic's calls to every connected subscriber.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus {
  private final Map<Topic<?>, List<Object>> subscribers = new ConcurrentHashMap<>();
  private final MessageBus parent;
  private final List<MessageBus> children = new CopyOnWriteArrayList<>();

  public MessageBus() {
    this(null);
  }

  /** A bus below [parent]: messages of topics broadcast to children reach this bus's subscribers too. */
  public MessageBus(MessageBus parent) {
    this.parent = parent;
    if (parent != null) parent.children.add(this);
  }

  /** Detaches the bus from its parent. */
  public void dispose() {
    if (parent != null) parent.children.remove(this);
  }

  private void deliver(Topic<?> topic, java.lang.reflect.Method method, Object[] args) throws Throwable {
    for (Object handler : subscribers.getOrDefault(topic, List.of())) {
      try {
        method.invoke(handler, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    // Only TO_CHILDREN carries a message past this bus in this stub, to its children and on down
    // to theirs. TO_PARENT and TO_DIRECT_CHILDREN stay on this bus, unlike the platform, which
    // sends them up to the parent bus or only to the direct children.
    if (topic.getBroadcastDirection() == Topic.BroadcastDirection.TO_CHILDREN) {
      for (MessageBus child : children) child.deliver(topic, method, args);
    }
  }

  public MessageBusConnection connect() {
    return new MessageBusConnection() {
      private final List<Map.Entry<Topic<?>, Object>> mine = new CopyOnWriteArrayList<>();

      @Override
      public <L> void subscribe(Topic<L> topic, L handler) {
        subscribers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
        mine.add(Map.entry(topic, handler));
      }

      @Override
      public void disconnect() {
        for (Map.Entry<Topic<?>, Object> entry : mine) {
          List<Object> list = subscribers.get(entry.getKey());
          if (list != null) list.remove(entry.getValue());
        }
        mine.clear();
      }

      @Override
      public void dispose() {
        disconnect();
      }
    };
  }

  public MessageBusConnection simpleConnect() {
    return connect();
  }

  public MessageBusConnection connect(Disposable parentDisposable) {
    MessageBusConnection connection = connect();
    Disposer.register(parentDisposable, connection);
    return connection;
  }

  @SuppressWarnings("unchecked")
  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> listenerClass = topic.getListenerClass();
    return (L)Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.getName().equals("toString") ? "publisher of " + topic : method.invoke(this, args);
      }
      deliver(topic, method, args);
      return null;
    });
  }
}
