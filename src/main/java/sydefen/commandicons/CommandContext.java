package sydefen.commandicons;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * What the command line before the completed word says: the command, the index of the argument
 * being completed, and which kind of value (vanilla 1.20.1 syntax) belongs there.
 *
 * <p>Side-effect-free: it touches no Minecraft classes.
 */
public final class CommandContext {
  private static final List<String> PLAYER_FIRST = Arrays.asList("give", "clear", "kill", "tp", "teleport",
      "effect", "enchant", "tell", "msg", "w", "spawnpoint", "op", "deop", "kick", "ban", "pardon");
  private static final List<String> PLAYER_SECOND = Arrays.asList("tp", "teleport", "gamemode", "effect",
      "experience", "xp");

  /** The command word, lower case, without {@code /} or {@code minecraft:}. */
  public final String command;

  /** The index of the word being completed; 0 is the command word. */
  public final int argument;

  private final String[] words;

  private CommandContext(String command, int argument, String[] words) {
    this.command = command;
    this.argument = argument;
    this.words = words;
  }

  public static CommandContext read(String line) {
    if (line == null) line = "";
    String rest = line.startsWith("/") ? line.substring(1) : line;
    String trimmed = rest.trim().toLowerCase(Locale.ROOT);
    String[] words = trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    boolean next = rest.isEmpty() || Character.isWhitespace(rest.charAt(rest.length() - 1));
    return new CommandContext(IconResolver.firstToken(line), next ? words.length : words.length - 1, words);
  }

  /** Word {@code i}, or {@code ""} past the end. */
  public String word(int i) {
    return i >= 0 && i < words.length ? words[i] : "";
  }

  /** The word before the one being completed. */
  public String previous() {
    return word(argument - 1);
  }

  public boolean item() {
    return argument == 2 && (command.equals("give") || command.equals("clear"));
  }

  public boolean block() {
    return command.equals("setblock") && argument == 4 || command.equals("fill") && argument == 7;
  }

  public boolean player() {
    return argument == 1 && PLAYER_FIRST.contains(command) || argument == 2 && PLAYER_SECOND.contains(command);
  }

  public boolean entity() {
    return command.equals("summon") && argument == 1;
  }

  public boolean structure() {
    return command.equals("locate") && argument == 2 && word(1).equals("structure");
  }

  public boolean biome() {
    return command.equals("locate") && argument == 2 && word(1).equals("biome");
  }
}
