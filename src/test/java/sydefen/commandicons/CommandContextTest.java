/*
 * Checks how CommandContext.read splits a chat line into words and picks the argument index, and
 * which value kind each command and index maps to.
 */
package sydefen.commandicons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static sydefen.commandicons.CommandContext.read;

import org.junit.jupiter.api.Test;

class CommandContextTest {

    @Test
    void countsTheArgumentBeingCompleted() {
        // Null becomes the empty line, which has no words and counts as waiting for the next word,
        // so argument is 0.
        assertEquals(0, read(null).argument);
        assertEquals(0, read("/").argument);
        assertEquals(0, read("/giv").argument);
        assertEquals(1, read("/give ").argument);
        assertEquals(2, read("/give @p ").argument);
        // Runs of spaces split as one. Without a trailing space the last word, dia, is the one
        // being completed, so the index is 2.
        assertEquals(2, read("/give  @p   dia").argument);
        // The command is lower-cased and stripped of its namespace. The words are lower-cased too,
        // so @P reads as @p.
        CommandContext ctx = read("/Minecraft:GIVE @P ");
        assertEquals("give", ctx.command);
        assertEquals("@p", ctx.previous());
        assertEquals("", ctx.word(2));
        // With argument 0, previous asks for word -1, which is out of range and gives the empty
        // string.
        assertEquals("", read("/give").previous());
    }

    @Test
    void tellsWhichKindOfValueTheArgumentTakes() {
        assertTrue(read("/give @p ").item());
        assertTrue(read("/clear @p dia").item());
        assertFalse(read("/give ").item());
        assertTrue(read("/setblock ~ ~ ~ ").block());
        assertTrue(read("/fill 0 0 0 1 1 1 ").block());
        assertFalse(read("/setblock ~ ~ ").block());
        assertTrue(read("/summon ").entity());
        assertFalse(read("/summon zombie ").entity());
        assertTrue(read("/locate structure ").structure());
        assertFalse(read("/locate biome ").structure());
        assertTrue(read("/locate biome ").biome());
        assertTrue(read("/tp ").player());
        assertTrue(read("/tp @p ").player());
        // xp is in the second-argument player list, so /xp add at index 2 is a player.
        assertTrue(read("/xp add ").player());
        assertTrue(read("/gamemode creative ").player());
        // gamemode is only in the second-argument list, so index 1 is not a player.
        assertFalse(read("/gamemode ").player());
        assertFalse(read("/give @p ").player());
        assertEquals("color", read("/team modify red color ").previous());
    }
}
