/*
 * Joins the given parts in order into one string, with no separator; no parts gives an empty
 * string.
 */
package util;

public final class TextFormatter {
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
