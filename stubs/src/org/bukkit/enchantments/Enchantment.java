// Stand-in for the Bukkit API's Enchantment: the 1.8 enchantments with their ids and level limits.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Each constant registers itself in BY_NAME as its static field is set, so BY_NAME must stay
 * declared above them, and lookups and values() see the enchantments in declaration order.
 */
public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<String, Enchantment>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = add(0, "PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment PROTECTION_FIRE = add(1, "PROTECTION_FIRE", 4);
    public static final Enchantment PROTECTION_FALL = add(2, "PROTECTION_FALL", 4);
    public static final Enchantment PROTECTION_EXPLOSIONS = add(3, "PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROTECTION_PROJECTILE = add(4, "PROTECTION_PROJECTILE", 4);
    public static final Enchantment OXYGEN = add(5, "OXYGEN", 3);
    public static final Enchantment WATER_WORKER = add(6, "WATER_WORKER", 1);
    public static final Enchantment THORNS = add(7, "THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = add(8, "DEPTH_STRIDER", 3);
    public static final Enchantment DAMAGE_ALL = add(16, "DAMAGE_ALL", 5);
    public static final Enchantment DAMAGE_UNDEAD = add(17, "DAMAGE_UNDEAD", 5);
    public static final Enchantment DAMAGE_ARTHROPODS = add(18, "DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = add(19, "KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = add(20, "FIRE_ASPECT", 2);
    public static final Enchantment LOOT_BONUS_MOBS = add(21, "LOOT_BONUS_MOBS", 3);
    public static final Enchantment DIG_SPEED = add(32, "DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = add(33, "SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = add(34, "DURABILITY", 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = add(35, "LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment ARROW_DAMAGE = add(48, "ARROW_DAMAGE", 5);
    public static final Enchantment ARROW_KNOCKBACK = add(49, "ARROW_KNOCKBACK", 2);
    public static final Enchantment ARROW_FIRE = add(50, "ARROW_FIRE", 1);
    public static final Enchantment ARROW_INFINITE = add(51, "ARROW_INFINITE", 1);
    public static final Enchantment LUCK = add(61, "LUCK", 3);
    public static final Enchantment LURE = add(62, "LURE", 3);

    private final int id;
    private final String name;
    private final int maxLevel;

    private Enchantment(int id, String name, int maxLevel) {
        this.id = id;
        this.name = name;
        this.maxLevel = maxLevel;
    }

    private static Enchantment add(int id, String name, int maxLevel) {
        Enchantment e = new Enchantment(id, name, maxLevel);
        BY_NAME.put(name, e);
        return e;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getStartLevel() {
        return 1;
    }

    /**
     * Upper-cases the name before looking it up, so a lower-case name is found here, while
     * Bukkit's own lookup is case-sensitive.
     */
    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    public static Enchantment getById(int id) {
        for (Enchantment e : BY_NAME.values()) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    public static Enchantment[] values() {
        return BY_NAME.values().toArray(new Enchantment[0]);
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + ", " + name + "]";
    }
}
