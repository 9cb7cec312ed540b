/*
 * Defines a keyed value model in which seven abstract methods do the work. Most default methods
 * only forward to one of them with the same arguments, so an implementor supplies those seven and
 * gets the other names for free. Values are written with publish and read with readValue. They are
 * watched through the subscribe methods, each of which returns a Subscription that ends the
 * watching. Hiding a banner is itself a write, so banner state lives in the same model as every
 * other value.
 */
package com.intellij.ide.codewithme.status;

import com.intellij.ide.remote.SessionContext;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A session model: values stored under typed keys, with listeners. Its users name the same
 * operations differently; the second names below lead to the first.
 */
public interface Callback {
  /**
   * These are the keys under which the error and info banners store their actions; hide picks one
   * of them by banner id.
   */
  Capabilities<Object> ERROR_ACTIONS = new Capabilities<>("errorActions");
  Capabilities<Object> INFO_ACTIONS = new Capabilities<>("infoActions");
  String BANNER_PLACE = "SharingBanner";

  SessionContext getModel(long key);

  Subscription addListener(Capabilities capabilities, Consumer action, long key);

  Subscription subscribeBoth(Capabilities first, long key, Capabilities second, Consumer action);

  void publish(Capabilities capabilities, Object value, long key);

  Object readValue(long key, Capabilities capabilities);

  Subscription subscribeMapped(long key, Capabilities target, Capabilities source, Function mapper);

  Subscription subscribeCombined(Capabilities target, Capabilities first, Capabilities second, long key, BiFunction mapping);

  default SessionContext invokeAndCheck(long key) {
    return getModel(key);
  }

  default void storeValue(Capabilities capabilities, Object value, long key) {
    publish(capabilities, value, key);
  }

  default Object invokeWithArg(long key, Capabilities capabilities) {
    return readValue(key, capabilities);
  }

  default Subscription applyWithFunction(long key, Capabilities target, Capabilities source, Function mapper) {
    return subscribeMapped(key, target, source, mapper);
  }

  default Subscription applyWithBiFunction(Capabilities target, Capabilities first, Capabilities second, long key, BiFunction mapping) {
    return subscribeCombined(target, first, second, key, mapping);
  }

  default Subscription applyWithConsumer(Capabilities capabilities, Consumer action, long key) {
    return addListener(capabilities, action, key);
  }

  default Subscription applyWithConsumerSecond(Capabilities first, long key, Capabilities second, Consumer action) {
    return subscribeBoth(first, key, second, action);
  }

  default Subscription subscribe(Capabilities first, long key, Capabilities second, Consumer action) {
    return subscribeBoth(first, key, second, action);
  }

  /** The context an action of this model runs in, for the given place. */
  default SessionContext createContext(long key, String place) {
    // The place argument is ignored, so every place gets the same model that getModel returns for
    // the key.
    return getModel(key);
  }

  /** Hides the banner with the given id. */
  default void hide(BannerId bannerId, Object reason, long key) {
    // Any id other than ERROR selects the info key, and the reason argument is not used. Null is
    // published under the chosen key.
    publish(bannerId == BannerId.ERROR ? ERROR_ACTIONS : INFO_ACTIONS, null, key);
  }
}
