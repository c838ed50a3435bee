// Stand-in server's printer: every line a player's client or the console would show, colour codes stripped.
package standin.server;

import java.io.PrintStream;

public final class Out {
    private static PrintStream out = System.out;
    private static Object titleKey;
    private static String titleLine;

    private Out() {
    }

    public static synchronized void to(PrintStream stream) {
        out = stream;
        titleKey = null;
    }

    public static synchronized void line(String text) {
        flush();
        print(text);
    }

    /** A title stays pending until something else is printed, so a subtitle sent right after it joins its line. */
    public static synchronized void title(Object key, String text) {
        if (titleKey != null && titleKey != key) {
            flush();
        }
        titleKey = key;
        titleLine = text;
    }

    public static synchronized void flush() {
        if (titleKey != null) {
            titleKey = null;
            print(titleLine);
        }
    }

    private static void print(String text) {
        out.println(text == null ? "null" : text.replaceAll("\u00A7.?", ""));
        out.flush();
    }
}
