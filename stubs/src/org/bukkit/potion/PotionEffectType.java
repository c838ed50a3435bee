// Stand-in for the Bukkit API's PotionEffectType: the 1.8 status effects with their ids.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<String, PotionEffectType>();

    public static final PotionEffectType SPEED = add(1, "SPEED", false);
    public static final PotionEffectType SLOW = add(2, "SLOW", false);
    public static final PotionEffectType FAST_DIGGING = add(3, "FAST_DIGGING", false);
    public static final PotionEffectType SLOW_DIGGING = add(4, "SLOW_DIGGING", false);
    public static final PotionEffectType INCREASE_DAMAGE = add(5, "INCREASE_DAMAGE", false);
    public static final PotionEffectType HEAL = add(6, "HEAL", true);
    public static final PotionEffectType HARM = add(7, "HARM", true);
    public static final PotionEffectType JUMP = add(8, "JUMP", false);
    public static final PotionEffectType CONFUSION = add(9, "CONFUSION", false);
    public static final PotionEffectType REGENERATION = add(10, "REGENERATION", false);
    public static final PotionEffectType DAMAGE_RESISTANCE = add(11, "DAMAGE_RESISTANCE", false);
    public static final PotionEffectType FIRE_RESISTANCE = add(12, "FIRE_RESISTANCE", false);
    public static final PotionEffectType WATER_BREATHING = add(13, "WATER_BREATHING", false);
    public static final PotionEffectType INVISIBILITY = add(14, "INVISIBILITY", false);
    public static final PotionEffectType BLINDNESS = add(15, "BLINDNESS", false);
    public static final PotionEffectType NIGHT_VISION = add(16, "NIGHT_VISION", false);
    public static final PotionEffectType HUNGER = add(17, "HUNGER", false);
    public static final PotionEffectType WEAKNESS = add(18, "WEAKNESS", false);
    public static final PotionEffectType POISON = add(19, "POISON", false);
    public static final PotionEffectType WITHER = add(20, "WITHER", false);
    public static final PotionEffectType HEALTH_BOOST = add(21, "HEALTH_BOOST", false);
    public static final PotionEffectType ABSORPTION = add(22, "ABSORPTION", false);
    public static final PotionEffectType SATURATION = add(23, "SATURATION", true);

    private final int id;
    private final String name;
    private final boolean instant;

    private PotionEffectType(int id, String name, boolean instant) {
        this.id = id;
        this.name = name;
        this.instant = instant;
    }

    private static PotionEffectType add(int id, String name, boolean instant) {
        PotionEffectType t = new PotionEffectType(id, name, instant);
        BY_NAME.put(name, t);
        return t;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isInstant() {
        return instant;
    }

    /**
     * A null name throws NullPointerException in this stub, unlike Bukkit, which rejects it with
     * IllegalArgumentException.
     */
    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    public static PotionEffectType getById(int id) {
        for (PotionEffectType t : BY_NAME.values()) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PotionEffectType[" + id + ", " + name + "]";
    }
}
