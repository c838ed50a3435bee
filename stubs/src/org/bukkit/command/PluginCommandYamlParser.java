// Stand-in for the Bukkit API's PluginCommandYamlParser: builds a plug-in's commands from its plugin.yml.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {
    public static List<Command> parse(Plugin plugin) {
        List<Command> commands = new ArrayList<Command>();
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey(), plugin);
            Map<String, Object> info = entry.getValue();
            if (info != null) {
                if (info.get("usage") != null) {
                    command.setUsage(info.get("usage").toString());
                }
                // The description key is not read here, unlike Bukkit, and aliases that contain a
                // colon are kept, where Bukkit logs and skips them.
                Object aliases = info.get("aliases");
                List<String> names = new ArrayList<String>();
                if (aliases instanceof List) {
                    for (Object o : (List<?>) aliases) {
                        names.add(o.toString());
                    }
                } else if (aliases != null) {
                    names.add(aliases.toString());
                }
                command.setAliases(names);
                if (info.get("permission") != null) {
                    command.setPermission(info.get("permission").toString());
                }
                if (info.get("permission-message") != null) {
                    command.setPermissionMessage(info.get("permission-message").toString());
                }
            }
            commands.add(command);
        }
        return commands;
    }
}
