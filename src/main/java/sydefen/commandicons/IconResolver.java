/*
 * Chooses the icon drawn beside a command-completion suggestion, from the command line typed so
 * far and the suggested argument value. The public resolve methods parse the line into a
 * CommandContext and pass it through resolveRaw, which runs a fixed order of rules: command word,
 * item or block id, selector, player name, per-command literals, structure, entity, biome,
 * enchantment, then namespaced id. Most rules read one of four static tables that map a word to a
 * fallback chain of item ids and TexSpec texture entries. tryChain asks the Platform about each
 * entry in turn and keeps the first one the game knows. The tables are filled once in the static
 * initializer, and the shown code only reads them afterwards.
 */
package sydefen.commandicons;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Picks an icon for a completed suggestion, out of the literal argument at the cursor.
 *
 * <p>Icons are looked up through fallback chains of vanilla item ids and texture keys; the first
 * entry the running game or pack knows wins.</p>
 */
public final class IconResolver {

    /**
     * Only static members, so the private constructor keeps callers from creating instances.
     */
    private IconResolver() {}

    /**
     * Result of resolution, held in final fields: a kind tag that says which of itemId or tex is
     * filled, plus the object flag that resolve clears for action buttons.
     */
    public static final class Icon {
        /** {@link #itemId} holds an item id. */
        public static final int KIND_ITEM = 0;

        /** {@link #tex} holds a resolved texture. */
        public static final int KIND_TEXTURE = 1;

        /** No icon at all. */
        public static final int KIND_FALLBACK = 2;

        /** One of the {@code KIND_*} constants. */
        public final int kind;

        /** The item to render, only when {@link #kind} is {@link #KIND_ITEM}. */
        public final String itemId;

        /** The texture to render, only when {@link #kind} is {@link #KIND_TEXTURE}. */
        public final TexRef tex;

        /** False for a button that is an action rather than an object, and for the fallback icon. */
        public final boolean object;

        /**
         * The object flag comes from the kind. Item and texture icons start as objects, and only
         * FALLBACK starts false, until asAction overrides the flag.
         */
        private Icon(int kind, String itemId, TexRef tex) {
            this.kind = kind;
            this.itemId = itemId;
            this.tex = tex;
            this.object = kind != KIND_FALLBACK;
        }

        /**
         * Keeps the kind and payload but overrides the object flag, so asAction can reuse a
         * resolved icon without running the lookups again.
         */
        private Icon(Icon src, boolean object) {
            this.kind = src.kind;
            this.itemId = src.itemId;
            this.tex = src.tex;
            this.object = object;
        }

        /** This icon, flagged as an action (see {@link #object}). */
        public Icon asAction() {
            // Builds a new instance instead of changing this one, because FALLBACK is shared.
            // Applied to FALLBACK, it gives a separate copy whose object flag is still false.
            return new Icon(this, false);
        }

        /**
         * Wraps the id without checking it. Every caller in this class passes an id that
         * Platform.hasItem has already accepted.
         */
        public static Icon item(String id) {
            return new Icon(KIND_ITEM, id, null);
        }

        /**
         * Every caller in this class passes a non-null TexRef returned by resolveTex.
         */
        public static Icon texture(TexRef t) {
            return new Icon(KIND_TEXTURE, null, t);
        }

        /** The shared "draw nothing" icon. */
        public static final Icon FALLBACK = new Icon(KIND_FALLBACK, null, null);

    }

    /** One texture entry of a {@link #chain fallback chain}: a texture key and an optional argument. */
    private static final class TexSpec {
        /**
         * Both values go unchanged to Platform.resolveTex. arg stays null when the one-argument
         * texSpec built the entry.
         */
        final String key;
        final String arg;
        TexSpec(String key, String arg) { this.key = key; this.arg = arg; }
    }

    /** Authoring helper: a fallback chain reads as {@code chain("knowledge_book", "book")}. */
    private static Object[] chain(Object... fallbacks) {
        // Returns the varargs array itself, so a chain is a mixed Object[] of String item ids and
        // TexSpec entries in priority order. tryChain skips any element of another type.
        return fallbacks;
    }

    /**
     * Form for plain texture keys such as rain, sun or lightning, which need no qualifier.
     */
    private static TexSpec texSpec(String key) {
        return new TexSpec(key, null);
    }

    /**
     * Form for a texture that needs a qualifier, like the flame entry in the particle chain.
     */
    private static TexSpec texSpec(String key, String arg) {
        return new TexSpec(key, arg);
    }

    /** Try the chain in order: the first known item id or resolvable texture key wins. */
    private static Icon tryChain(Platform p, Object[] chain) {
        // A key missing from a table comes back from Map.get as null, so a null chain means no
        // rule applies and gives null.
        if (chain == null) return null;
        for (Object c : chain) {
            // Strings are item ids checked with hasItem. For example, chain("knowledge_book",
            // "book") yields book only when the game lacks knowledge_book.
            if (c instanceof String) {
                if (p.hasItem((String) c)) return Icon.item((String) c);
            } else if (c instanceof TexSpec) {
                TexSpec t = (TexSpec) c;
                // A TexSpec entry wins only when resolveTex returns non-null; otherwise the loop
                // moves on to the next entry.
                TexRef tex = p.resolveTex(t.key, t.arg);
                if (tex != null) return Icon.texture(tex);
            }
        }
        // An empty chain, or one where no entry is known, gives null rather than FALLBACK. Callers
        // can then continue with their next rule or wrap the result in orFallback.
        return null;
    }

    /**
     * Keyed by the bare lowercase command word. resolveRaw takes icons from here only at argument
     * 0, for its eight listed words. Its key set also decides which commands skip the final
     * namespaced-id rule.
     */
    private static final Map<String, Object[]> COMMAND_ICONS = new LinkedHashMap<>();
    /**
     * Scanned in insertion order by exact key or by key plus underscore as a prefix, and the first
     * chain that resolves wins. For example, village_plains matches village.
     */
    private static final Map<String, Object[]> STRUCTURE_ICONS = new LinkedHashMap<>();
    /**
     * Read only by exact bare entity id. Entities without an entry get a spawn egg in resolveRaw.
     */
    private static final Map<String, Object[]> ENTITY_ICONS = new LinkedHashMap<>();
    /**
     * Scanned in insertion order with exact, contains key_ and ends-with _key tests, so earlier
     * keys win ties. For example, frozen_river ends with _river and gets prismarine, because river
     * comes before frozen.
     */
    private static final Map<String, Object[]> BIOME_ICONS = new LinkedHashMap<>();

    static {
        // Icons from this table are shown only for weather, time, enchant, effect, particle,
        // locate, xp and experience typed as the command word. The other keys take part only in
        // the containsKey test near the end of resolveRaw.
        COMMAND_ICONS.put("weather", chain(texSpec("rain")));
        COMMAND_ICONS.put("time", chain("clock"));
        COMMAND_ICONS.put("gamemode", chain("iron_sword"));
        COMMAND_ICONS.put("defaultgamemode", chain("iron_sword"));
        COMMAND_ICONS.put("difficulty", chain("golden_apple"));
        COMMAND_ICONS.put("give", chain("chest"));
        COMMAND_ICONS.put("clear", chain("barrier", texSpec("barrier")));
        COMMAND_ICONS.put("kill", chain("iron_sword"));
        COMMAND_ICONS.put("tp", chain("ender_pearl"));
        COMMAND_ICONS.put("teleport", chain("ender_pearl"));
        COMMAND_ICONS.put("summon", chain("spawn_egg"));
        COMMAND_ICONS.put("enchant", chain("enchanted_book"));
        COMMAND_ICONS.put("xp", chain("experience_bottle"));
        COMMAND_ICONS.put("experience", chain("experience_bottle"));
        COMMAND_ICONS.put("effect", chain("potion"));
        // The flame particle texture comes first, and the redstone item is used when the pack
        // cannot resolve it.
        COMMAND_ICONS.put("particle", chain(texSpec("particle", "flame"), "redstone"));
        COMMAND_ICONS.put("locate", chain("compass"));
        COMMAND_ICONS.put("seed", chain("wheat_seeds"));
        COMMAND_ICONS.put("setblock", chain("bricks"));
        COMMAND_ICONS.put("fill", chain("bricks"));
        COMMAND_ICONS.put("clone", chain("paper"));
        COMMAND_ICONS.put("jigsaw", chain("command_block"));
        COMMAND_ICONS.put("gamerule", chain("command_block"));
        COMMAND_ICONS.put("function", chain("command_block"));
        COMMAND_ICONS.put("bossbar", chain("beacon"));
        COMMAND_ICONS.put("team", chain("name_tag"));
        COMMAND_ICONS.put("scoreboard", chain("paper"));
        COMMAND_ICONS.put("advancement", chain("knowledge_book", "book"));
        COMMAND_ICONS.put("achievement", chain("knowledge_book", "book"));
        COMMAND_ICONS.put("recipe", chain("crafting_table"));
        COMMAND_ICONS.put("spawnpoint", chain("red_bed", "bed"));
        COMMAND_ICONS.put("setworldspawn", chain("red_bed", "bed"));
        COMMAND_ICONS.put("worldborder", chain("map"));
        COMMAND_ICONS.put("spreadplayers", chain("ender_eye"));
        COMMAND_ICONS.put("execute", chain("chain_command_block"));
        COMMAND_ICONS.put("list", chain("player_head", "skull"));
        COMMAND_ICONS.put("say", chain("oak_sign", "sign"));
        COMMAND_ICONS.put("tell", chain("oak_sign", "sign"));
        COMMAND_ICONS.put("msg", chain("oak_sign", "sign"));
        COMMAND_ICONS.put("me", chain("oak_sign", "sign"));
        COMMAND_ICONS.put("help", chain("book"));
        COMMAND_ICONS.put("?", chain("book"));
        COMMAND_ICONS.put("stop", chain("barrier", texSpec("barrier")));
        COMMAND_ICONS.put("save-all", chain("chest"));
        COMMAND_ICONS.put("reload", chain("command_block"));
        COMMAND_ICONS.put("loot", chain("chest"));
        COMMAND_ICONS.put("item", chain("hopper"));
        COMMAND_ICONS.put("data", chain("command_block"));
        COMMAND_ICONS.put("tag", chain("name_tag"));
        COMMAND_ICONS.put("place", chain("grass_block", "grass"));
        COMMAND_ICONS.put("damage", chain("iron_sword"));
        COMMAND_ICONS.put("debug", chain("spyglass", "ender_eye"));

        // Keys are stems of structure ids; the underscore-prefix match lets one key cover its
        // variants.
        STRUCTURE_ICONS.put("village", chain("bell", "hay_block"));
        STRUCTURE_ICONS.put("monument", chain("prismarine"));
        STRUCTURE_ICONS.put("fortress", chain("blaze_rod", "nether_brick"));
        STRUCTURE_ICONS.put("stronghold", chain("ender_eye"));
        STRUCTURE_ICONS.put("mineshaft", chain("rail", "minecart"));
        STRUCTURE_ICONS.put("dungeon", chain("spawner", "mob_spawner"));
        STRUCTURE_ICONS.put("mansion", chain("totem_of_undying", "wooden_axe"));
        STRUCTURE_ICONS.put("end_city", chain("dragon_breath", "end_stone"));
        STRUCTURE_ICONS.put("treasure", chain("chest"));
        STRUCTURE_ICONS.put("ocean_ruin", chain("turtle_shell", "prismarine"));
        STRUCTURE_ICONS.put("shipwreck", chain("oak_boat", "boat", "chest"));
        STRUCTURE_ICONS.put("outpost", chain("crossbow", "arrow"));
        STRUCTURE_ICONS.put("igloo", chain("red_bed", "bed"));
        STRUCTURE_ICONS.put("ancient_city", chain("sculk_catalyst", "obsidian"));
        STRUCTURE_ICONS.put("trail_ruins", chain("bricks", "flower_pot"));
        STRUCTURE_ICONS.put("trial_chambers", chain("trial_key", "iron_bars"));
        STRUCTURE_ICONS.put("ruined_portal", chain("obsidian", "nether_portal"));
        STRUCTURE_ICONS.put("desert_pyramid", chain("sand", "gold_block"));
        STRUCTURE_ICONS.put("jungle_pyramid", chain("emerald", "mossy_cobblestone"));
        // This key is what matches pillager_outpost, through the pillager_ prefix. The outpost key
        // only matches ids that are exactly outpost or begin with outpost_.
        STRUCTURE_ICONS.put("pillager", chain("crossbow", "arrow"));

        // Exact-match keys. Several keys can share one chain, and a key stands alone, so a new
        // entity needs its own entry.
        ENTITY_ICONS.put("zombie", chain("rotten_flesh"));
        ENTITY_ICONS.put("zombie_villager", chain("rotten_flesh"));
        ENTITY_ICONS.put("husk", chain("rotten_flesh"));
        ENTITY_ICONS.put("drowned", chain("rotten_flesh"));
        ENTITY_ICONS.put("giant", chain("rotten_flesh"));
        ENTITY_ICONS.put("skeleton", chain("bone"));
        ENTITY_ICONS.put("stray", chain("bone"));
        ENTITY_ICONS.put("wither_skeleton", chain("wither_skeleton_skull", "bone"));
        ENTITY_ICONS.put("bogged", chain("bone"));
        ENTITY_ICONS.put("creeper", chain("gunpowder"));
        ENTITY_ICONS.put("spider", chain("string"));
        ENTITY_ICONS.put("cave_spider", chain("string"));
        ENTITY_ICONS.put("enderman", chain("ender_pearl"));
        ENTITY_ICONS.put("endermite", chain("ender_pearl"));
        ENTITY_ICONS.put("witch", chain("potion"));
        ENTITY_ICONS.put("villager", chain("emerald"));
        ENTITY_ICONS.put("wandering_trader", chain("emerald"));
        ENTITY_ICONS.put("iron_golem", chain("iron_ingot"));
        ENTITY_ICONS.put("villager_golem", chain("iron_ingot"));
        ENTITY_ICONS.put("snow_golem", chain("snowball"));
        ENTITY_ICONS.put("pig", chain("porkchop"));
        ENTITY_ICONS.put("cow", chain("leather"));
        ENTITY_ICONS.put("mooshroom", chain("red_mushroom", "mushroom_stew"));
        ENTITY_ICONS.put("sheep", chain("white_wool", "wool"));
        ENTITY_ICONS.put("chicken", chain("feather"));
        ENTITY_ICONS.put("rabbit", chain("rabbit"));
        ENTITY_ICONS.put("horse", chain("saddle"));
        ENTITY_ICONS.put("donkey", chain("saddle"));
        ENTITY_ICONS.put("mule", chain("saddle"));
        ENTITY_ICONS.put("llama", chain("carpet", "white_wool", "wool"));
        ENTITY_ICONS.put("camel", chain("saddle"));
        ENTITY_ICONS.put("panda", chain("bamboo"));
        ENTITY_ICONS.put("fox", chain("sweet_berries"));
        ENTITY_ICONS.put("wolf", chain("bone"));
        ENTITY_ICONS.put("cat", chain("cod", "fish"));
        ENTITY_ICONS.put("ocelot", chain("cod", "fish"));
        ENTITY_ICONS.put("polar_bear", chain("cod", "fish"));
        ENTITY_ICONS.put("parrot", chain("wheat", "feather"));
        ENTITY_ICONS.put("bat", chain("torch"));
        ENTITY_ICONS.put("slime", chain("slime_ball"));
        ENTITY_ICONS.put("magma_cube", chain("magma_cream"));
        ENTITY_ICONS.put("ghast", chain("ghast_tear"));
        ENTITY_ICONS.put("blaze", chain("blaze_rod"));
        ENTITY_ICONS.put("piglin", chain("gold_ingot"));
        ENTITY_ICONS.put("piglin_brute", chain("gold_ingot"));
        ENTITY_ICONS.put("zombified_piglin", chain("gold_nugget", "rotten_flesh"));
        ENTITY_ICONS.put("zombie_pigman", chain("gold_nugget", "rotten_flesh"));
        ENTITY_ICONS.put("hoglin", chain("porkchop"));
        ENTITY_ICONS.put("zoglin", chain("porkchop"));
        ENTITY_ICONS.put("ender_dragon", chain("dragon_breath", "ender_eye"));
        ENTITY_ICONS.put("wither", chain("nether_star"));
        ENTITY_ICONS.put("guardian", chain("prismarine_shard", "prismarine"));
        ENTITY_ICONS.put("elder_guardian", chain("prismarine_crystals", "prismarine_shard"));
        ENTITY_ICONS.put("shulker", chain("shulker_shell"));
        ENTITY_ICONS.put("silverfish", chain("stone"));
        ENTITY_ICONS.put("vex", chain("iron_sword"));
        ENTITY_ICONS.put("phantom", chain("phantom_membrane", "feather"));
        ENTITY_ICONS.put("skeleton_horse", chain("bone"));
        ENTITY_ICONS.put("zombie_horse", chain("rotten_flesh"));
        ENTITY_ICONS.put("pillager", chain("crossbow", "arrow"));
        ENTITY_ICONS.put("ravager", chain("leather"));
        ENTITY_ICONS.put("player", chain("player_head", "skull"));
        ENTITY_ICONS.put("item", chain("item_frame"));
        ENTITY_ICONS.put("experience_orb", chain("experience_bottle"));
        ENTITY_ICONS.put("arrow", chain("arrow"));
        ENTITY_ICONS.put("spectral_arrow", chain("glowstone_dust"));
        ENTITY_ICONS.put("egg", chain("egg"));
        ENTITY_ICONS.put("snowball", chain("snowball"));
        ENTITY_ICONS.put("ender_pearl", chain("ender_pearl"));
        ENTITY_ICONS.put("fireball", chain("fire_charge"));
        ENTITY_ICONS.put("small_fireball", chain("fire_charge"));
        ENTITY_ICONS.put("primed_tnt", chain("tnt"));
        ENTITY_ICONS.put("tnt", chain("tnt"));
        ENTITY_ICONS.put("minecart", chain("minecart"));
        ENTITY_ICONS.put("chest_minecart", chain("chest", "minecart"));
        ENTITY_ICONS.put("boat", chain("oak_boat", "boat"));
        ENTITY_ICONS.put("fishing_hook", chain("fishing_rod"));
        // Tries the lightning texture first, then the lightning_rod item.
        ENTITY_ICONS.put("lightning_bolt", chain(texSpec("lightning"), "lightning_rod"));
        ENTITY_ICONS.put("item_display", chain("item_frame"));
        ENTITY_ICONS.put("text_display", chain("sign"));

        BIOME_ICONS.put("desert", chain("sand"));
        BIOME_ICONS.put("ocean", chain("prismarine"));
        BIOME_ICONS.put("river", chain("prismarine"));
        BIOME_ICONS.put("beach", chain("sand"));
        BIOME_ICONS.put("jungle", chain("cactus"));
        BIOME_ICONS.put("forest", chain("oak_log", "log"));
        BIOME_ICONS.put("taiga", chain("spruce_log", "log"));
        BIOME_ICONS.put("swamp", chain("lily_pad", "waterlily"));
        BIOME_ICONS.put("mangrove", chain("mangrove_roots", "roots"));
        BIOME_ICONS.put("mountain", chain("stone"));
        BIOME_ICONS.put("windswept", chain("stone"));
        BIOME_ICONS.put("meadow", chain("grass_block", "grass"));
        BIOME_ICONS.put("plains", chain("grass_block", "grass"));
        BIOME_ICONS.put("savanna", chain("grass_block", "grass"));
        BIOME_ICONS.put("snow", chain("snow_block", "snow"));
        BIOME_ICONS.put("frozen", chain("snow_block", "snow"));
        BIOME_ICONS.put("icy", chain("snow_block", "snow"));
        BIOME_ICONS.put("ice", chain("snow_block", "snow"));
        BIOME_ICONS.put("nether", chain("netherrack"));
        BIOME_ICONS.put("soul_sand_valley", chain("soul_sand"));
        BIOME_ICONS.put("crimson", chain("crimson_fungus", "red_mushroom"));
        BIOME_ICONS.put("warped", chain("warped_fungus", "brown_mushroom"));
        BIOME_ICONS.put("basalt", chain("basalt"));
        // Through the contains and ends-with tests, this key covers both the_end and ids such as
        // end_highlands.
        BIOME_ICONS.put("end", chain("end_stone"));
        BIOME_ICONS.put("mushroom", chain("red_mushroom"));
        BIOME_ICONS.put("cave", chain("stone"));
        BIOME_ICONS.put("lush", chain("moss_block", "mossy_cobblestone"));
        BIOME_ICONS.put("dripstone", chain("pointed_dripstone", "stone"));
        BIOME_ICONS.put("badlands", chain("terracotta", "hardened_clay"));
        BIOME_ICONS.put("mesa", chain("terracotta", "hardened_clay"));
        BIOME_ICONS.put("cherry", chain("cherry_log", "pink_petals"));
        BIOME_ICONS.put("pale_garden", chain("pale_oak_log", "oak_log", "log"));
        BIOME_ICONS.put("grove", chain("spruce_log", "log"));
        BIOME_ICONS.put("slope", chain("stone"));
        BIOME_ICONS.put("peaks", chain("stone"));
        BIOME_ICONS.put("shore", chain("sand"));
        BIOME_ICONS.put("sea", chain("prismarine"));
        BIOME_ICONS.put("hill", chain("stone"));
        BIOME_ICONS.put("wooded", chain("oak_log", "log"));
    }

    // ---- Public entry points ----

    /**
     * Resolve an icon for the argument {@code value} that {@code inputLine} already names, so an
     * action button comes back flagged ({@link Icon#object}).
     */
    public static Icon resolve(String inputLine, String value, Platform p, Predicate<String> players) {
        // Computes the raw icon first, then parses the same line again to decide whether the
        // button is an action.
        Icon raw = resolveRaw(inputLine, value, p, players);
        CommandContext ctx = CommandContext.read(inputLine);
        // Argument 0 is the command word itself. With non-legacy syntax, the first argument of
        // effect is its give or clear subcommand. Both therefore count as actions, so "effect
        // give" returns a potion icon with object false.
        boolean action = ctx.argument == 0
                || (ctx.command.equals("effect") && !p.legacyCommandSyntax() && ctx.argument == 1);
        return action ? raw.asAction() : raw;
    }

    /**
     * The plate behind every button: plain concrete, stone or cobblestone, whichever the game
     * knows first, otherwise {@link Icon#FALLBACK}.
     */
    public static Icon fallbackModel(Platform p) {
        // Tried in order: gray_concrete, stone, cobblestone.
        Icon icon = tryChain(p, chain("gray_concrete", "stone", "cobblestone"));
        return icon != null ? icon : Icon.FALLBACK;
    }

    private static Icon resolveRaw(String inputLine, String value, Platform p, Predicate<String> players) {
        // A null or empty suggestion draws nothing, before any parsing is done.
        if (value == null || value.length() == 0) return Icon.FALLBACK;
        CommandContext ctx = CommandContext.read(inputLine);
        // bare is the trimmed, lowercased value without a leading minecraft:. bareId applies the
        // same strip to ResourceIds.token(value), and it is the form passed to most Platform id
        // checks.
        String token = value.trim().toLowerCase(Locale.ROOT);
        String bare = strip(token);
        String bareId = strip(ResourceIds.token(value));
        // Structure, biome and entity-table lookups apply only when ResourceIds reports the
        // minecraft namespace.
        boolean known = ResourceIds.namespace(value).equals("minecraft");
        String command = ctx.command;

        // At the command word, only the eight listed words get a table icon. Any other word, or
        // one of these whose chain fails, draws nothing.
        if (ctx.argument == 0) {
            if (Arrays.asList("weather", "time", "enchant", "effect", "particle", "locate", "xp", "experience").contains(bare)) {
                Icon icon = tryChain(p, COMMAND_ICONS.get(bare));
                if (icon != null) return icon;
            }
            return Icon.FALLBACK;
        }

        // Item and block arguments skip every later rule, because the id is itself the icon.
        if (ctx.item() || ctx.block()) return resourceIcon(p, bareId, ctx.block());

        // Selectors: @e gets a spawn egg (or a head), @r a compass, and any other selector, such
        // as @p, @a or @s, a player head. The @e test runs before @r.
        if (bare.startsWith("@")) {
            if (bare.startsWith("@e")) return orFallback(tryChain(p, chain("spawn_egg", "player_head", "skull")));
            if (bare.startsWith("@r")) return orFallback(tryChain(p, chain("compass")));
            return orFallback(tryChain(p, chain("player_head", "skull")));
        }

        // Applies only when the players predicate accepts the untrimmed value. It is skipped at
        // the effect subcommand slot so that give or clear there is not taken for a player name. A
        // null predicate, as in the three-argument resolve, turns this rule off.
        if (ctx.player() && !(command.equals("effect") && ctx.argument == 1 && !p.legacyCommandSyntax())) {
            if (players != null && players.test(value)) return orFallback(tryChain(p, chain("player_head", "skull")));
        }

        // Command-specific literals come next. A non-null result ends resolution, and for the five
        // state-setting commands it is flagged as an action.
        Icon direct = commandRule(p, command, bare, ctx);
        if (direct != null) {
            boolean action = command.equals("weather") || command.equals("time") || command.equals("gamemode")
                    || command.equals("defaultgamemode") || command.equals("difficulty");
            return action ? direct.asAction() : direct;
        }

        // If a matching structure key's chain resolves to nothing, the scan continues, so a later
        // key can still supply the icon.
        if (ctx.structure() && known) {
            for (Map.Entry<String, Object[]> e : STRUCTURE_ICONS.entrySet()) {
                if (bare.equals(e.getKey()) || bare.startsWith(e.getKey() + "_")) {
                    Icon icon = tryChain(p, e.getValue());
                    if (icon != null) return icon;
                }
            }
        }

        // The id must be an entity type the game knows. Non-minecraft namespaces skip the table,
        // and so do minecraft ids without an entry; both fall back to a spawn egg, so
        // minecraft:allay gets spawn_egg.
        if (ctx.entity() && p.isEntityType(bareId)) {
            Icon icon = known ? tryChain(p, ENTITY_ICONS.get(bare)) : null;
            return icon != null ? icon : orFallback(tryChain(p, chain("spawn_egg")));
        }

        // Runs only for minecraft biomes that the platform confirms. A biome matching no key falls
        // through to the later rules.
        if (ctx.biome() && known && p.isBiome(bareId)) {
            for (Map.Entry<String, Object[]> e : BIOME_ICONS.entrySet()) {
                if (bare.equals(e.getKey()) || bare.contains(e.getKey() + "_") || bare.endsWith("_" + e.getKey())) {
                    Icon icon = tryChain(p, e.getValue());
                    if (icon != null) return icon;
                }
            }
        }

        // commandRule tested bare for this slot. This check tests bareId and also catches cases
        // where the first try produced nothing.
        if (command.equals("enchant") && ctx.argument == 2 && p.isEnchantment(bareId)) {
            return orFallback(tryChain(p, chain("enchanted_book")));
        }

        // Last resort: a namespaced value under a command that is neither a COMMAND_ICONS key nor
        // execute is tried as a plain item through resourceIcon.
        if (value.indexOf(':') >= 0 && !COMMAND_ICONS.containsKey(command) && !command.equals("execute")) {
            return resourceIcon(p, bareId, false);
        }
        return Icon.FALLBACK;
    }

    /**
     * Turns tryChain's null into the shared FALLBACK for rules that must end resolution.
     */
    private static Icon orFallback(Icon icon) {
        return icon != null ? icon : Icon.FALLBACK;
    }

    private static Icon resourceIcon(Platform p, String bareId, boolean blockExpected) {
        // An empty id draws nothing, without querying the platform.
        if (bareId.length() == 0) return Icon.FALLBACK;
        // When a block is expected, the id must be both a block and an item; otherwise any known
        // item will do.
        if ((!blockExpected || p.isBlock(bareId)) && p.hasItem(bareId)) return Icon.item(bareId);
        // Reached for a block with no matching item. Its block texture is then tried.
        if (blockExpected && p.isBlock(bareId)) {
            // a block without an item of its own: try its block texture
            TexRef t = p.resolveTex("block", bareId);
            if (t != null) return Icon.texture(t);
        }
        return Icon.FALLBACK;
    }

    /**
     * Passes no player predicate, so the player-name rule in resolveRaw never fires.
     */
    public static Icon resolve(String inputLine, String value, Platform p) {
        return resolve(inputLine, value, p, null);
    }

    private static Icon commandRule(Platform p, String command, String bare, CommandContext ctx) {
        // Without a command word, no literal rule can apply.
        if (command == null || command.length() == 0) return null;
        // With non-legacy syntax, the subcommand slot of effect maps give to a potion and clear to
        // a milk bucket.
        if ("effect".equals(command) && !p.legacyCommandSyntax() && ctx.argument == 1) {
            if ("give".equals(bare)) return tryChain(p, chain("potion"));
            if ("clear".equals(bare)) return tryChain(p, chain("milk_bucket"));
        }
        // An unknown weather word returns null here, and resolveRaw then goes on to its later
        // rules.
        if ("weather".equals(command) && ctx.argument == 1) {
            if ("clear".equals(bare)) return tryChain(p, chain(texSpec("sun")));
            if ("rain".equals(bare)) return tryChain(p, chain(texSpec("rain")));
            if ("thunder".equals(bare)) return tryChain(p, chain(texSpec("lightning"), "lightning_rod"));
            return null;
        }
        // Covers only "time set <value>", because ctx.word(1) must be set. So "time add day" gets
        // nothing here.
        if ("time".equals(command) && ctx.argument == 2 && ctx.word(1).equals("set")) {
            if ("day".equals(bare) || "noon".equals(bare) || "sunrise".equals(bare)) return tryChain(p, chain(texSpec("sun")));
            if ("night".equals(bare) || "midnight".equals(bare)) return tryChain(p, chain(texSpec("moon")));
            return null;
        }
        // The short forms s, c, a and sp give the same icons as the full mode names.
        if (("gamemode".equals(command) || "defaultgamemode".equals(command)) && ctx.argument == 1) {
            if ("survival".equals(bare) || "s".equals(bare)) return tryChain(p, chain("shield", "iron_chestplate"));
            if ("creative".equals(bare) || "c".equals(bare)) return tryChain(p, chain("diamond"));
            if ("adventure".equals(bare) || "a".equals(bare)) return tryChain(p, chain("map"));
            if ("spectator".equals(bare) || "sp".equals(bare)) return tryChain(p, chain("spyglass", "ender_eye"));
            return null;
        }
        // Each difficulty word has its own chain, and any other word gives null.
        if ("difficulty".equals(command) && ctx.argument == 1) {
            if ("peaceful".equals(bare)) return tryChain(p, chain("milk_bucket"));
            if ("easy".equals(bare)) return tryChain(p, chain("golden_apple"));
            if ("normal".equals(bare)) return tryChain(p, chain("bread", "iron_chestplate"));
            if ("hard".equals(bare)) return tryChain(p, chain("diamond_chestplate"));
            return null;
        }
        // Tests bare here. resolveRaw later retries with bareId.
        if ("enchant".equals(command) && ctx.argument == 2) {
            if (p.isEnchantment(bare)) return tryChain(p, chain("enchanted_book"));
            return null;
        }
        // Runs only when ResourceIds.namespace(bare) reports minecraft. The particle texture for
        // the bare id wins, and otherwise redstone or glowstone dust stands in.
        if ("particle".equals(command) && ctx.argument == 1 && ResourceIds.namespace(bare).equals("minecraft")) {
            TexRef particle = p.resolveTex("particle", bare);
            if (particle != null) return Icon.texture(particle);
            return tryChain(p, chain("redstone", "glowstone_dust"));
        }
        // Only a value that follows a color word gets an icon. Because both commands are
        // COMMAND_ICONS keys, the namespaced-id rule at the end of resolveRaw skips them too.
        if ("team".equals(command) || "scoreboard".equals(command)) {
            if (ctx.previous().equals("color")) {
                return isTeamColor(bare) ? woolIcon(p, bare) : null;
            }
            return null;
        }
        return null;
    }

    /**
     * The wool item for a chat colour, else the game's wool texture for it, else {@link Icon#FALLBACK}.
     */
    private static Icon woolIcon(Platform p, String chatColor) {
        // The platform maps the colour name to a wool item id, and that id counts only if the game
        // has the item.
        String wool = p.woolItemId(chatColor);
        if (wool != null && p.hasItem(wool)) return Icon.item(wool);
        TexRef texture = p.resolveTex("wool", chatColor);
        return texture != null ? Icon.texture(texture) : Icon.FALLBACK;
    }

    /**
     * An exact, case-sensitive match against the sixteen chat colour names. commandRule passes the
     * lowercased bare value.
     */
    public static boolean isTeamColor(String s) {
        for (String c : TEAM_COLORS) if (c.equals(s)) return true;
        return false;
    }

    /**
     * Order does not affect the result, because the array is only scanned for equality.
     */
    private static final String[] TEAM_COLORS = {
            "black", "dark_blue", "dark_green", "dark_aqua", "dark_red", "dark_purple", "gray",
            "dark_gray", "blue", "green", "aqua", "red", "light_purple", "yellow", "white", "gold"
    };

    /** Strip a leading {@code minecraft:}. */
    private static String strip(String s) {
        // Removes only the exact lowercase prefix and leaves other namespaces intact, so a caller
        // whose input may vary in case lowercases it first.
        return s.startsWith("minecraft:") ? s.substring("minecraft:".length()) : s;
    }

    /**
     * No argument typed yet - the input is only the command word, so the literal being completed
     * is the command. Needs no command dictionary.
     */
    private static boolean isCommandPosition(String input) {
        // A null line counts as the command position. Leading whitespace is skipped, and any later
        // whitespace means an argument has begun, so "  tp" gives true and "tp " gives false.
        if (input == null) return true;
        int start = 0;
        while (start < input.length() && Character.isWhitespace(input.charAt(start))) start++;
        for (int i = start; i < input.length(); i++) {
            if (Character.isWhitespace(input.charAt(i))) return false;
        }
        return true;
    }

    public static String firstToken(String input) {
        if (input == null) return "";
        String s = input.trim();
        if (s.startsWith("/")) s = s.substring(1);
        int sp = s.indexOf(' ');
        if (sp >= 0) s = s.substring(0, sp);
        return strip(s.toLowerCase(Locale.ROOT));
    }
}
