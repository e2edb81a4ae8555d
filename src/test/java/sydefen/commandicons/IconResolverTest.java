/*
 * Checks IconResolver.resolve against the example game's registries and assets. Each case is a
 * command line and a suggested value, and the test looks at the icon kind, id or texture path, and
 * the object flag. The shown helper turns an icon into one string so that each rule fits in a
 * single assert.
 */
package sydefen.commandicons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The icon rules, on the registries and assets that the example game registers. */
class IconResolverTest {

    /**
     * Run once for the class, since these tests change no settings.
     */
    @BeforeAll
    static void game() throws Exception {
        Game.start();
    }

    private static IconResolver.Icon icon(String line, String value) {
        // The predicate treats only the name Steve as a known player, which the head cases below
        // rely on.
        return IconResolver.resolve(line, value, PlatformImpl.INSTANCE, "Steve"::equals);
    }

    /** The item id, the texture path or "fallback", with "!" for an action button. */
    private static String shown(String line, String value) {
        IconResolver.Icon icon = icon(line, value);
        String what = icon.kind == IconResolver.Icon.KIND_ITEM ? icon.itemId
                : icon.kind == IconResolver.Icon.KIND_TEXTURE ? icon.tex.path : "fallback";
        // The ! marks an action: an icon whose object flag is clear and that is not the fallback.
        // The fallback therefore prints without it even though it is not an object.
        return icon.object || icon.kind == IconResolver.Icon.KIND_FALLBACK ? what : what + "!";
    }

    @Test
    void commandWordsAreActions() {
        assertEquals("environment/rain.png!", shown("/wea", "weather"));
        assertEquals("clock!", shown("/", "time"));
        // Command words without an icon of their own fall back.
        assertEquals("fallback", shown("/gi", "give"));
        assertEquals("fallback", shown("/eff", "effect"));
    }

    @Test
    void giveTakesItemsAndSetblockBlocks() {
        assertEquals("diamond", shown("/give @p ", "minecraft:diamond"));
        // The same id can resolve differently by context. nether_portal has no item under /give,
        // gets its block texture under /setblock, and the item diamond is no block there.
        assertEquals("fallback", shown("/give @p ", "minecraft:nether_portal"));
        // A tag id resolves to no single item.
        assertEquals("fallback", shown("/give @p ", "#minecraft:logs"));
        assertEquals("stone", shown("/setblock ~ ~ ~ ", "minecraft:stone"));
        assertEquals("block/nether_portal.png", shown("/setblock ~ ~ ~ ", "nether_portal"));
        assertEquals("fallback", shown("/setblock ~ ~ ~ ", "minecraft:diamond"));
    }

    @Test
    void selectorsAndKnownPlayersGetHeads() {
        assertEquals("player_head", shown("/give ", "@e"));
        assertEquals("compass", shown("/tp ", "@r"));
        assertEquals("player_head", shown("/give ", "@a"));
        assertEquals("player_head", shown("/tp @p ", "Steve"));
        // Alex fails the known-player predicate and gets the fallback.
        assertEquals("fallback", shown("/tp @p ", "Alex"));
        assertEquals("fallback", shown("/effect ", "Steve"));
    }

    @Test
    void summonLocateAndEnchantTakeTheirRegistries() {
        assertEquals("rotten_flesh", shown("/summon ", "minecraft:zombie"));
        // Registered ids without an icon rule, such as warden and pig, fall back. The namespace
        // also has to match, as mod:village_plains shows.
        assertEquals("fallback", shown("/summon ", "minecraft:warden"));
        assertEquals("fallback", shown("/summon ", "minecraft:pig"));
        assertEquals("bell", shown("/locate structure ", "minecraft:village_plains"));
        assertEquals("fallback", shown("/locate structure ", "mod:village_plains"));
        assertEquals("cherry_log", shown("/locate biome ", "minecraft:cherry_grove"));
        assertEquals("fallback", shown("/locate biome ", "minecraft:plains"));
        assertEquals("enchanted_book", shown("/enchant @p ", "minecraft:sharpness"));
    }

    @Test
    void settingsAreActionButtons() {
        IconResolver.Icon sun = icon("/weather ", "clear");
        assertEquals("environment/sun.png", sun.tex.path);
        // The texture's own 32px width is kept on the icon. ChatJobsTest shows that textures are
        // drawn 8px wide.
        assertEquals(32, sun.tex.w);
        assertFalse(sun.object);
        assertEquals("environment/sun.png!", shown("/time set ", "day"));
        // Only time set takes the day setting, so time add falls back.
        assertEquals("fallback", shown("/time add ", "day"));
        assertEquals("diamond!", shown("/gamemode ", "creative"));
        assertEquals("diamond_chestplate!", shown("/difficulty ", "hard"));
    }

    @Test
    void teamColoursGetWool() {
        assertEquals("red_wool", shown("/team modify red color ", "red"));
        assertEquals("fallback", shown("/team modify red color ", "blue"));
        // Wool only follows the word color. After prefix the same value falls back.
        assertEquals("fallback", shown("/team modify red prefix ", "red"));
    }

    @Test
    void emptyOrUnknownValuesGetTheFallback() {
        // Empty and null values return the shared FALLBACK instance itself, not a copy.
        assertSame(IconResolver.Icon.FALLBACK, icon("/give @p ", ""));
        assertSame(IconResolver.Icon.FALLBACK, icon("/give @p ", null));
        assertSame(IconResolver.Icon.FALLBACK, icon("/say ", "hello"));
        assertEquals("diamond", shown("/tellraw @a ", "minecraft:diamond"));
        assertEquals("fallback", shown("/execute if ", "minecraft:diamond"));
        // This stone model is what ChatJobsTest sees drawn for an unknown item.
        assertEquals("stone", IconResolver.fallbackModel(PlatformImpl.INSTANCE).itemId);
        assertTrue(icon("/give @p ", "minecraft:diamond").object);
    }
}
