/*
 * Offers offline completion candidates for legacy slash commands, chosen from the command name and
 * the position of the argument under the cursor. The word start before the cursor comes from
 * CompletionListModel.tokenStart. At the first word the sorted root command list is returned.
 * Later words use CommandContext item or block contexts first, then fixed per-command lists. The
 * v112 flag adds commands, selectors and values and removes achievement. Results are sometimes
 * fixed-size Arrays.asList lists and sometimes fresh ArrayLists.
 */
package sydefen.commandicons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LegacyLocalSuggestions {

    /**
     * Root commands offered without v112; the list is sorted again after the v112 additions.
     */
    private static final String[] ROOT = {
            "achievement", "ban", "ban-ip", "banlist", "clear", "debug", "defaultgamemode",
            "deop", "difficulty", "effect", "enchant", "gamemode", "gamerule", "give", "help",
            "kick", "kill", "list", "me", "op", "pardon", "pardon-ip", "playsound", "publish",
            "save-all", "save-off", "save-on", "say", "scoreboard", "seed", "setblock",
            "setidletimeout", "setworldspawn", "spawnpoint", "spreadplayers", "stop", "summon",
            "tell", "tellraw", "testfor", "testforblock", "time", "toggledownfall", "tp",
            "weather", "whitelist", "xp"
    };

    private LegacyLocalSuggestions() {}

    public static List<String> candidates(String line, int cursor, boolean v112,
            Collection<String> items, Collection<String> blocks, Collection<String> loadedPlayers) {
        // No candidates when the cursor is at 0 or the line lacks a leading slash.
        if (cursor <= 0 || !line.startsWith("/")) return Collections.emptyList();
        int bounded = Math.max(0, Math.min(cursor, line.length()));
        // Positions from here on refer to the line returned by CommandContext.read, not to the raw
        // input.
        String beforeCursor = CommandContext.read(line.substring(0, bounded)).line;
        int start = CompletionListModel.tokenStart(beforeCursor, beforeCursor.length());

        // A token start of 1 means the cursor is in the word right after the slash, so command
        // names are offered.
        if (start == 1) {
            List<String> result = new ArrayList<>(Arrays.asList(ROOT));
            if (v112) {
                result.remove("achievement");
                result.addAll(Arrays.asList("advancement", "blockdata", "clone", "entitydata",
                        "execute", "fill", "function", "locate", "particle", "recipe",
                        "replaceitem", "stats", "testforblocks", "title", "trigger", "worldborder"));
            }
            Collections.sort(result);
            // When the minecraft: prefix was typed, every name gets it too, so "/minecraft:ti" can
            // match "minecraft:time".
            if (beforeCursor.substring(1).startsWith("minecraft:")) {
                for (int i = 0; i < result.size(); i++) result.set(i, "minecraft:" + result.get(i));
            }
            return result;
        }

        String prefix = beforeCursor.substring(1, start).trim();
        // prefix holds the whole words before the current one, so parts.length is the one-based
        // argument being typed, e.g. "/time set d" gives parts time and set, and argument 2.
        String[] parts = prefix.split("\\s+");
        String command = parts[0];
        if (command.startsWith("minecraft:")) command = command.substring("minecraft:".length());
        int argument = parts.length;

        // Item and block contexts take precedence over the per-command lists; without v112, fill
        // never gets block names here.
        if (CommandContext.read(beforeCursor).item()) return new ArrayList<>(items);
        if (CommandContext.read(beforeCursor).block()
                && (v112 || !command.equals("fill"))) return new ArrayList<>(blocks);

        if (argument == 1) {
            if (command.equals("weather")) return Arrays.asList("clear", "rain", "thunder");
            if (command.equals("gamemode") || command.equals("defaultgamemode")) {
                return v112 ? Arrays.asList("survival", "creative", "adventure", "spectator")
                        : Arrays.asList("survival", "creative", "adventure");
            }
            if (command.equals("difficulty")) return Arrays.asList("peaceful", "easy", "normal", "hard");
            if (command.equals("time")) {
                return v112 ? Arrays.asList("set", "add", "query") : Arrays.asList("set", "add");
            }
            // These commands get only the names of loaded players, with no selectors.
            if (Arrays.asList("op", "deop", "kick", "ban", "pardon").contains(command)) {
                return new ArrayList<String>(loadedPlayers);
            }
            // kill gets selectors only with v112, and @e and @s are added only with v112.
            if (Arrays.asList("give", "clear", "tp", "effect", "enchant", "tell", "spawnpoint")
                    .contains(command) || v112 && command.equals("kill")) {
                List<String> selectors = new ArrayList<>(Arrays.asList("@p", "@a", "@r"));
                if (v112) selectors.addAll(Arrays.asList("@e", "@s"));
                selectors.addAll(loadedPlayers);
                return selectors;
            }
        }
        // The second gamemode argument takes a target, and these selectors never include @e or @s.
        if (command.equals("gamemode") && argument == 2) {
            List<String> selectors = new ArrayList<>(Arrays.asList("@p", "@a", "@r"));
            selectors.addAll(loadedPlayers);
            return selectors;
        }
        // parts[1] exists because argument 2 means two words come before the cursor.
        if (v112 && command.equals("time") && argument == 2 && parts[1].equals("query")) {
            return Arrays.asList("daytime", "gametime", "day");
        }
        if (command.equals("time") && argument == 2 && parts[1].equals("set")) {
            return Arrays.asList("day", "night", "0", "6000", "12000", "18000");
        }
        // Coordinate hints for the first three setblock arguments and the first six fill
        // arguments; && binds tighter than ||, so each limit applies to its own command.
        if (command.equals("setblock") && argument <= 3 || command.equals("fill") && argument <= 6) {
            return Arrays.asList("~", "~1", "~-1");
        }
        // Any other command or position gets no local candidates.
        return Collections.emptyList();
    }
}
