package com.mm.mmfile;

/**
 * Order of listed log files: POSITIVE oldest first, FLASHBACK newest first.
 */
public enum SortType {
    POSITIVE,
    FLASHBACK
}
