// Stand-in for PlaceholderAPI's replacement: fills %identifier_param% from the hooks plug-ins registered.
package standin.plugins;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public final class Placeholders {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_\\s]+)_([^%\\s]+)%");
    private static final Map<String, EZPlaceholderHook> HOOKS = new ConcurrentHashMap<String, EZPlaceholderHook>();

    private Placeholders() {
    }

    /** Registers the hook under its identifier; a newer hook of the same plug-in replaces an older one. */
    public static boolean register(EZPlaceholderHook hook) {
        String id = hook.getPlaceholderName().toLowerCase(Locale.ROOT);
        EZPlaceholderHook old = HOOKS.get(id);
        if (old != null && !old.getPluginName().equals(hook.getPluginName())) {
            return false;
        }
        HOOKS.put(id, hook);
        return true;
    }

    /** The text with each known placeholder replaced; unknown ones, and ones a hook answers null for, stay. */
    public static String apply(Player p, String text) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            EZPlaceholderHook hook = HOOKS.get(m.group(1).toLowerCase(Locale.ROOT));
            String value = hook == null ? null : hook.onPlaceholderRequest(p, m.group(2));
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(out);
        return out.toString();
    }
}
