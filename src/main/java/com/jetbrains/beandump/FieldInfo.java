package com.jetbrains.beandump;

/** A field of a bean as {@link ResponseParser} walks it; its members are reached through the hidden member table. */
final class FieldInfo {
}
