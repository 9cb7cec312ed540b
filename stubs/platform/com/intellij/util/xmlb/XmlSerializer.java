// Stand-in for the IDE platform.
package com.intellij.util.xmlb;

import org.jdom.Element;

import java.beans.Introspector;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Writes a bean to an element: public fields and getter/setter properties become attributes (or
 * child elements for beans), skipping @Transient ones; @Attribute and @Tag give the names.
 */
public final class XmlSerializer {
  private XmlSerializer() { }

  public static Element serialize(Object bean) {
    Class<?> c = bean.getClass();
    com.intellij.util.xmlb.annotations.Tag tag = c.getAnnotation(com.intellij.util.xmlb.annotations.Tag.class);
    Element element = new Element(tag != null && !tag.value().isEmpty() ? tag.value() : c.getSimpleName());
    for (Field field : c.getFields()) {
      if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(com.intellij.util.xmlb.annotations.Transient.class)) continue;
      try {
        put(element, field.getAnnotation(com.intellij.util.xmlb.annotations.Attribute.class), field.getName(), field.get(bean));
      }
      catch (IllegalAccessException ignored) {
      }
    }
    for (Method getter : c.getMethods()) {
      String name = getter.getName();
      if (getter.getParameterCount() != 0 || getter.getDeclaringClass() == Object.class || Modifier.isStatic(getter.getModifiers())) continue;
      if (getter.isAnnotationPresent(com.intellij.util.xmlb.annotations.Transient.class)) continue;
      String property;
      if (name.startsWith("get") && name.length() > 3) property = Introspector.decapitalize(name.substring(3));
      else if (name.startsWith("is") && name.length() > 2 && getter.getReturnType() == boolean.class) property = Introspector.decapitalize(name.substring(2));
      else continue;
      try {
        c.getMethod("set" + name.substring(name.startsWith("is") ? 2 : 3), getter.getReturnType());
      }
      catch (NoSuchMethodException e) {
        continue;
      }
      try {
        put(element, getter.getAnnotation(com.intellij.util.xmlb.annotations.Attribute.class), property, getter.invoke(bean));
      }
      catch (ReflectiveOperationException ignored) {
      }
    }
    return element;
  }

  private static void put(Element element, com.intellij.util.xmlb.annotations.Attribute attribute, String name, Object value) {
    if (value == null) return;
    String attributeName = attribute != null && !attribute.value().isEmpty() ? attribute.value() : name;
    if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Enum || value instanceof Character) {
      element.setAttribute(attributeName, String.valueOf(value));
    }
    else if (!(value instanceof java.util.Collection) && !(value instanceof java.util.Map) && !value.getClass().isArray()) {
      Element child = serialize(value);
      child.setName(attributeName);
      element.addContent(child);
    }
  }
}
