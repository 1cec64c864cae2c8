package com.hello.sandbox.util;

public final class StringUtils {
    /**
     * The index letters of the app list: A to Z, then # for the rest.
     */
    public static final String[] ALL_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
}
