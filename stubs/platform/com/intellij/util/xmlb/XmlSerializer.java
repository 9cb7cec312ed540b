// Stand-in for the IDE platform: writes beans to XML elements and reads them back.
package com.intellij.util.xmlb;

import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Tag;
import com.intellij.util.xmlb.annotations.Transient;
import org.jdom.Element;

import java.beans.Introspector;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Public fields and getter/setter pairs of a bean become attributes when they hold text, numbers,
 * booleans or enums, and child elements when they hold other beans; @Transient ones are skipped,
 * and @Attribute and @Tag give the names. Collections and maps are left out.
 */
public final class XmlSerializer {
  private XmlSerializer() { }

  private interface Accessor {
    String name();
    Class<?> type();
    Attribute attribute();
    Object get(Object bean) throws ReflectiveOperationException;
    void set(Object bean, Object value) throws ReflectiveOperationException;
    boolean writable();
  }

  private static List<Accessor> accessors(Class<?> c) {
    List<Accessor> result = new ArrayList<>();
    for (Field field : c.getFields()) {
      if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || field.isAnnotationPresent(Transient.class)) continue;
      result.add(new Accessor() {
        public String name() { return field.getName(); }
        public Class<?> type() { return field.getType(); }
        public Attribute attribute() { return field.getAnnotation(Attribute.class); }
        public Object get(Object bean) throws IllegalAccessException { return field.get(bean); }
        public void set(Object bean, Object value) throws IllegalAccessException { field.set(bean, value); }
        public boolean writable() { return true; }
      });
    }
    for (Method getter : c.getMethods()) {
      String name = getter.getName();
      if (getter.getParameterCount() != 0 || getter.getDeclaringClass() == Object.class || Modifier.isStatic(getter.getModifiers())) continue;
      if (getter.isAnnotationPresent(Transient.class)) continue;
      String suffix;
      if (name.startsWith("get") && name.length() > 3) suffix = name.substring(3);
      else if (name.startsWith("is") && name.length() > 2 && getter.getReturnType() == boolean.class) suffix = name.substring(2);
      else continue;
      Method setter;
      try {
        setter = c.getMethod("set" + suffix, getter.getReturnType());
      }
      catch (NoSuchMethodException e) {
        setter = null;
      }
      boolean bean = isBean(getter.getReturnType());
      if (setter == null && !bean) continue;
      Method finalSetter = setter;
      result.add(new Accessor() {
        public String name() { return Introspector.decapitalize(suffix); }
        public Class<?> type() { return getter.getReturnType(); }
        public Attribute attribute() { return getter.getAnnotation(Attribute.class); }
        public Object get(Object b) throws ReflectiveOperationException { return getter.invoke(b); }
        public void set(Object b, Object value) throws ReflectiveOperationException { if (finalSetter != null) finalSetter.invoke(b, value); }
        public boolean writable() { return finalSetter != null; }
      });
    }
    return result;
  }

  private static boolean isSimple(Class<?> type) {
    return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class || type.isEnum() || type == Character.class;
  }

  private static boolean isBean(Class<?> type) {
    return !isSimple(type) && !type.isArray() && !java.util.Collection.class.isAssignableFrom(type) && !java.util.Map.class.isAssignableFrom(type)
           && !type.isInterface() && type != Object.class && !type.getName().startsWith("java.");
  }

  private static String tagName(Class<?> c, String fallback) {
    Tag tag = c.getAnnotation(Tag.class);
    return tag != null && !tag.value().isEmpty() ? tag.value() : fallback;
  }

  private static String attributeName(Accessor a) {
    Attribute attribute = a.attribute();
    return attribute != null && !attribute.value().isEmpty() ? attribute.value() : a.name();
  }

  public static Element serialize(Object bean) {
    Element element = new Element(tagName(bean.getClass(), bean.getClass().getSimpleName()));
    serializeInto(bean, element);
    return element;
  }

  public static void serializeInto(Object bean, Element element) {
    serializeInto(bean, element, null);
  }

  /** Writes the properties of the bean that the filter accepts (all when there is no filter). */
  public static void serializeInto(Object bean, Element element, SerializationFilter filter) {
    for (Accessor a : accessors(bean.getClass())) {
      Object value;
      try {
        value = a.get(bean);
      }
      catch (ReflectiveOperationException e) {
        // A property that cannot be read is skipped here, where the platform throws
        // XmlSerializationException.
        continue;
      }
      if (value == null) continue;
      if (filter != null && !filter.accepts(a.name(), value, bean)) continue;
      // Each simple property becomes an attribute named after it, where the platform writes an
      // unannotated one as an option child element with name and value attributes; Property,
      // XCollection, XMap and MapAnnotation are never read by this stub.
      if (isSimple(a.type()) || isSimple(value.getClass())) {
        element.setAttribute(attributeName(a), value instanceof Enum ? ((Enum<?>)value).name() : String.valueOf(value));
      }
      else if (isBean(value.getClass())) {
        element.addContent(serialize(value).setName(tagName(value.getClass(), a.name())));
      }
    }
  }

  public static <T> T deserialize(Element element, Class<T> beanClass) {
    try {
      java.lang.reflect.Constructor<T> constructor = beanClass.getDeclaredConstructor();
      constructor.setAccessible(true);
      T bean = constructor.newInstance();
      deserializeInto(bean, element);
      return bean;
    }
    catch (ReflectiveOperationException e) {
      // A bean that cannot be created gives IllegalArgumentException here; the platform throws
      // XmlSerializationException.
      throw new IllegalArgumentException("cannot create " + beanClass, e);
    }
  }

  public static void deserializeInto(Object bean, Element element) {
    for (Accessor a : accessors(bean.getClass())) {
      try {
        if (isSimple(a.type())) {
          String text = element.getAttributeValue(attributeName(a));
          if (text != null && a.writable()) a.set(bean, convert(text, a.type()));
        }
        else if (isBean(a.type())) {
          Element child = element.getChild(tagName(a.type(), a.name()));
          if (child == null) continue;
          Object current = a.get(bean);
          if (current == null) {
            a.set(bean, deserialize(child, a.type()));
          }
          else {
            deserializeInto(current, child);
            if (a.writable()) a.set(bean, current);
          }
        }
      }
      catch (ReflectiveOperationException | IllegalArgumentException ignored) {
      }
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object convert(String text, Class<?> type) {
    if (type == String.class) return text;
    if (type == int.class || type == Integer.class) return Integer.parseInt(text);
    if (type == long.class || type == Long.class) return Long.parseLong(text);
    if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(text);
    if (type == double.class || type == Double.class) return Double.parseDouble(text);
    if (type == float.class || type == Float.class) return Float.parseFloat(text);
    if (type == char.class || type == Character.class) return text.isEmpty() ? '\0' : text.charAt(0);
    if (type.isEnum()) return Enum.valueOf((Class<Enum>)type, text);
    throw new IllegalArgumentException(type.getName());
  }
}
