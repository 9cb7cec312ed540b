package com.jetbrains.rd.ide.completion

/** A completion item that stands for an item of the other side's completion list, sent over the protocol. */
interface IProtocolLookupItem
