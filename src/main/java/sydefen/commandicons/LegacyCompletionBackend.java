/*
 * Supplies completion data: item and block ids from the registries, the current connection's
 * player names, and completion requests to the server. The id lists are sorted and free of
 * duplicates. Each is built on its first call and then kept in a static field for later calls.
 * With no connection, players returns an empty list and request sends nothing.
 */
package sydefen.commandicons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.item.Item;
import net.minecraft.network.play.client.CPacketTabComplete;
import net.minecraft.util.registry.RegistryNamespaced;

/**
 * Dane do uzupełniania w 1.12.2: identyfikatory przedmiotów i bloków z rejestrów,
 * nazwy graczy z listy graczy połączenia oraz żądania uzupełnienia do serwera.
 */
public final class LegacyCompletionBackend {
    /**
     * Filled on first request and never rebuilt afterwards.
     */
    private static List<String> items;
    private static List<String> blocks;

    public static List<String> items() {
        if (items == null) items = keys(Item.field_150901_e);
        return items;
    }

    public static List<String> blocks() {
        if (blocks == null) blocks = keys(Block.field_149771_c);
        return blocks;
    }

    @SuppressWarnings("unchecked")
    private static List<String> keys(RegistryNamespaced registry) {
        // TreeSet: sorted and without duplicates.
        TreeSet<String> result = new TreeSet<>();
        // Keys are converted with toString, so any key type with a namespaced string form works.
        for (Object raw : registry.func_148742_b()) {
            String id = raw.toString();
            // Example: key "stone" becomes "minecraft:stone", while "mod:ore" is kept as it is.
            if (id.indexOf(':') < 0) id = "minecraft:" + id;
            result.add(id);
        }
        // Copying the sorted set into an unmodifiable list gives callers read-only, indexed access
        // in alphabetical order.
        return Collections.unmodifiableList(new ArrayList<>(result));
    }

    /**
     * Nazwy graczy z listy graczy bieżącego połączenia.
     */
    public static List<String> players() {
        List<String> names = new ArrayList<>();
        NetHandlerPlayClient connection = Minecraft.func_71410_x().func_147114_u();
        if (connection != null) {
            for (NetworkPlayerInfo p : connection.func_175106_d()) {
                // Unlike the registry lists, these names are neither sorted nor deduplicated.
                names.add(p.func_178845_a().getName());
            }
        }
        return names;
    }

    /**
     * Wysyła do serwera żądanie uzupełnienia podanego prefiksu.
     */
    public static void request(String prefix) {
        // The packet is sent only when a connection exists. Only the prefix varies; the other two
        // constructor arguments are fixed at null and false.
        if (Minecraft.func_71410_x().func_147114_u() != null) {
            Minecraft.func_71410_x().func_147114_u().func_147297_a(
                    new CPacketTabComplete(prefix, null, false));
        }
    }
}
