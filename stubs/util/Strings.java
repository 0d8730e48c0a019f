// Stands in for the compiler's string-concatenation helpers (text.Strings and util.Strings are this class).
package util;

public final class Strings {
    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both parts to the builder and returns its text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
