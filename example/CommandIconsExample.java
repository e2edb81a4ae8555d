/*
 * Runs the mod end to end and prints what it computed. startGame registers the mod and fills the
 * registries, textures, window size and player list. Each numbered section of main then types a
 * command into a ChatScreen through suggest, records the drawing through draw, and prints it. The
 * sections share ClientPreferences and the single Minecraft instance, so their order matters: the
 * zoom set in section 2 and the mode click of section 3 carry into every later print.
 */
package example;

import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.suggestion.Suggestion;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import sydefen.commandicons.ClientPreferences;
import sydefen.commandicons.CommandIcons;

/**
 * Runs every job of Command Icons in the stand-in game, with the mod's mixins applied by the Mixin
 * host agent, and prints what the mod's own code computed.
 */
public final class CommandIconsExample {
  /**
   * Every helper uses this one instance, so the screen, level, player and window size set on it
   * stay visible to later steps.
   */
  private static final Minecraft MC = Minecraft.m_91087_();

  private CommandIconsExample() {}

  /** As Forge, then as the game: builds the mod and fills the game's registries, assets and window. */
  public static void startGame() throws Exception {
    // A second call returns here, so the container and the registry entries are not added twice.
    if (ModList.get().getModContainerById("commandicons").isPresent()) return;
    // This step builds the mod, and CommandIcons' constructor calls
    // LoaderConfigIntegration.register; main later asks this container for the config screen
    // factory.
    new FMLModContainer(CommandIcons.class);
    for (String id : List.of("diamond", "stone", "player_head", "clock", "chest", "book", "bell", "rotten_flesh",
        "cherry_log", "red_wool", "enchanted_book", "diamond_chestplate", "compass")) {
      BuiltInRegistries.f_257033_.register(id, new Item());
    }
    for (String id : List.of("stone", "nether_portal")) BuiltInRegistries.f_256975_.register(id, new Block());
    for (String id : List.of("zombie", "warden")) BuiltInRegistries.f_256780_.register(id, new EntityType<>());
    BuiltInRegistries.f_256876_.register("sharpness", new Enchantment());
    Registry<Biome> biomes = new Registry<>();
    biomes.register("cherry_grove", new Biome());
    // Biomes are supplied through the level's RegistryAccess under Registries.f_256952_, not
    // through BuiltInRegistries as the entries above are.
    MC.f_91073_ = new ClientLevel(new RegistryAccess().add(Registries.f_256952_, biomes));
    texture("environment/sun.png", 32, 32);
    texture("environment/rain.png", 64, 256);
    texture("block/nether_portal.png", 16, 16);
    MC.m_91268_().guiScaledWidth = 320;
    MC.m_91268_().guiScaledHeight = 240;
    ClientPacketListener connection = new ClientPacketListener();
    connection.addPlayer("Steve");
    MC.f_91074_ = new LocalPlayer(connection);
  }

  /**
   * Encodes a blank ARGB image of the given size as PNG bytes and adds them under
   * minecraft:textures/<path>, so only the width and height carry information.
   */
  private static void texture(String path, int width, int height) throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", png);
    MC.m_91098_().add(new ResourceLocation("minecraft", "textures/" + path), png.toByteArray());
  }

  /** Opens the chat with {@code input} typed, has the game show the suggestions and draws the screen. */
  public static ChatScreen suggest(String input, String... suggestions) {
    ChatScreen chat = new ChatScreen(input);
    // commandSuggestions is assigned only in ChatScreen's m_7856_, so the screen is set and laid
    // out here before the lines below write into that object.
    MC.m_91152_(chat);
    List<Suggestion> list = new ArrayList<>();
    // Each suggestion gets an empty range at the end of the input, for example at(6) for "/give ",
    // so it adds to what is typed instead of replacing it.
    for (String text : suggestions) list.add(new Suggestion(StringRange.at(input.length()), text));
    chat.commandSuggestions.pendingSuggestions = list;
    chat.commandSuggestions.m_93930_(false);
    return chat;
  }

  /** What drawing the screen with the mouse at a raw point puts on the screen. */
  public static GuiGraphics draw(Screen screen, int mouseX, int mouseY) {
    GuiGraphics graphics = new GuiGraphics();
    screen.m_88315_(graphics, mouseX, mouseY, 0);
    return graphics;
  }

  private static void printSuggestions(String input, String... suggestions) {
    ChatScreen chat = suggest(input, suggestions);
    System.out.println("  \"" + input + "\": box " + chat.commandSuggestions.suggestions.rect());
    for (GuiGraphics.Drawn drawn : draw(chat, 0, 0).drawn) {
      // Fill rectangles and the echo of the typed input are skipped, leaving the other drawn
      // items, textures and texts.
      if (!drawn.kind().equals("fill") && !drawn.what().equals(input)) System.out.println("    " + drawn);
    }
  }

  private static void printAllSuggestions() {
    printSuggestions("/give ", "@e", "@p", "Steve");
    printSuggestions("/give @p ", "minecraft:diamond", "minecraft:mystery_box");
    printSuggestions("/setblock ~ ~ ~ ", "minecraft:nether_portal", "minecraft:stone");
    printSuggestions("/weather ", "clear", "rain");
  }

  /**
   * Returns the first child whose label starts with label: "Icons" matches "Icons: All" but not
   * "Icon mode button: ON". Every child is cast to Button, and a label with no match throws
   * IllegalArgumentException.
   */
  private static Button button(Screen screen, String label) {
    for (GuiEventListener child : screen.m_6702_()) {
      if (((Button) child).m_6035_().getString().startsWith(label)) return (Button) child;
    }
    throw new IllegalArgumentException(label);
  }

  public static void main(String[] args) throws Exception {
    // With no file, ClientPreferences.load gives its defaults (zoom 1, icons All, both buttons
    // shown), which section 1 assumes. This must run before the first ClientPreferences.get,
    // because the loaded values are then kept.
    Files.deleteIfExists(Paths.get("config", "commandicons.properties")); // a new game directory
    startGame();
    Optional<ConfigScreenHandler.ConfigScreenFactory> factory = ModList.get().getModContainerById("commandicons").get()
        .getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class);
    System.out.println("Command Icons, config screen registered: " + factory.isPresent());

    System.out.println("\n1. Suggestion icons (window 320x240, chat zoom 1, icons All):");
    printAllSuggestions();

    System.out.println("\n2. Zoom: a click on the zoom button at 300,230");
    ChatScreen chat = suggest("/give @p ");
    // At zoom 1 in the 320 by 240 window, ClientPreferences.buttonHit accepts x from 287 to 316
    // and y from 226 to 237, so 300,230 lies on the zoom button; ClientPreferences.cycle moves the
    // zoom from 1 to 1.5 and saves it.
    chat.m_6375_(300, 230, 0);
    ChatComponent history = MC.f_91065_.m_93076_();
    System.out.println("  zoom " + ClientPreferences.scaleText() + "x: chat screen " + chat.f_96543_ + "x" + chat.f_96544_ + ", chat getScale " + history.m_93815_()
        + ", width " + history.m_93813_() + ", height " + history.m_93814_());
    chat.m_7522_(new GuiEventListener() {
      @Override
      public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        System.out.println("  a drag at 150,90 reaches the chat at " + x + "," + y);
        return true;
      }
    });
    chat.m_7897_(true);
    chat.m_7979_(150, 90, 0, 3, 3);
    printAllSuggestions();

    System.out.println("\n3. Icon mode: a click on the mode button at 290,205 (zoom 1.5: 193,136 in the chat)");
    // ClientPreferences.logical at zoom 1.5 turns 290,205 into 193,136 (290 / 1.5 = 193.3 and 205
    // / 1.5 = 136.7, both floored), the point the title names.
    suggest("/give @p ").m_6375_(290, 205, 0);
    printAllSuggestions();

    System.out.println("\n4. Ghost text: a long suggestion after \"/give @p \"");
    chat = suggest("/give @p ");
    chat.input().m_94167_("minecraft:enchanted_golden_apple{display:{Name:'\"A very long name\"'}}");
    for (GuiGraphics.Drawn drawn : draw(chat, 0, 0).drawn) {
      if (drawn.kind().equals("text")) System.out.println("  " + drawn);
    }
    System.out.println("  the input is " + chat.input().m_94210_() + " wide");

    System.out.println("\n5. Config screen, opened from the factory that the mod registered");
    // The chat is passed as the parent, so Done's m_7379_ sets it as the screen again, which the
    // last line checks.
    Screen config = factory.get().screenFunction().apply(MC, chat);
    MC.m_91152_(config);
    // "Icons" cycles the icon mode and "Scale button" flips the zoom button's visibility; each
    // press saves the properties file.
    button(config, "Icons").m_5691_();
    button(config, "Scale button").m_5691_();
    for (GuiEventListener child : MC.f_91080_.m_6702_()) System.out.println("  [" + ((Button) child).m_6035_() + "]");
    System.out.println("  config/commandicons.properties:");
    // Lines starting with # are the header Properties.store writes (the comment and a timestamp),
    // so only the four key=value settings are printed.
    for (String line : Files.readAllLines(Paths.get("config", "commandicons.properties"))) {
      if (!line.startsWith("#")) System.out.println("    " + line);
    }
    button(MC.f_91080_, "Done").m_5691_();
    System.out.println("  after Done the screen is the chat again: " + (MC.f_91080_ == chat));
  }
}
