package com.jetbrains.beandump;

/** A pooled holder of a document builder, taken by {@link ResponseParser}; its members are reached through the hidden member table. */
final class Holder {
}
