package dev.architectury.utils.value;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

/** Stand-in for Architectury's IntValue. */
public interface IntValue extends IntSupplier, IntConsumer {}
