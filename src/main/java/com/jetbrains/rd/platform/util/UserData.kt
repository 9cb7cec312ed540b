package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the user data of its holder, under one key per declared property (named after
 * it unless [key] is given). Reads null until set.
 */
fun <T> userData(key: Key<T>? = null): ReadWriteProperty<UserDataHolder, T?> = object : ReadWriteProperty<UserDataHolder, T?> {
  private var userDataKey: Key<T>? = key

  private fun keyOf(property: KProperty<*>): Key<T> = userDataKey ?: Key.create<T>(property.name).also { userDataKey = it }

  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T? = thisRef.getUserData(keyOf(property))

  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T?) = thisRef.putUserData(keyOf(property), value)
}
