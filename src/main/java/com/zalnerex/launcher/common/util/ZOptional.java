/*
 * Wraps a value that may be null so it can be passed where null itself is not accepted. isPresent
 * tests for the value, and get throws NoSuchElementException when it is absent, so callers check
 * first.
 */
package com.zalnerex.launcher.common.util;

import java.util.NoSuchElementException;

/**
 * 可为空的值的包装(Rx 不能发射 null)
 */
public class ZOptional<T> {
    private final T value;

    private ZOptional(T value) {
        this.value = value;
    }

    public static <T> ZOptional<T> ofNullable(T value) {
        return new ZOptional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
