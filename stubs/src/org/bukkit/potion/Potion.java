// Stand-in for the Bukkit API's Potion: a 1.8 potion item described by type, level, splash and extended duration.
package org.bukkit.potion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Potion {
    private static final int DRINKABLE_BIT = 0x2000, SPLASH_BIT = 0x4000, EXTENDED_BIT = 0x40, TIER_SHIFT = 5;

    private final PotionType type;
    private int level;
    private boolean splash;
    private boolean extended;

    public Potion(PotionType type) {
        this(type, 1);
    }

    public Potion(PotionType type, int level) {
        this.type = type;
        setLevel(level);
    }

    public Potion(PotionType type, int level, boolean splash) {
        this(type, level);
        this.splash = splash;
    }

    public Potion(PotionType type, int level, boolean splash, boolean extended) {
        this(type, level, splash);
        setHasExtendedDuration(extended);
    }

    public PotionType getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        if (level < 1 || level > Math.max(1, type.getMaxLevel())) {
            throw new IllegalArgumentException("Level " + level + " is not valid for " + type);
        }
        this.level = level;
    }

    public boolean isSplash() {
        return splash;
    }

    public void setSplash(boolean splash) {
        this.splash = splash;
    }

    public boolean hasExtendedDuration() {
        return extended;
    }

    public void setHasExtendedDuration(boolean extended) {
        if (extended && type.isInstant()) {
            throw new IllegalArgumentException("Instant potions cannot be extended");
        }
        this.extended = extended;
    }

    /** The item data value: effect id, tier in bits 5-6, extended bit 6 and splash or drinkable bit. */
    public short toDamageValue() {
        if (type == PotionType.WATER) {
            return 0;
        }
        int damage = type.getDamageValue() | (level - 1) << TIER_SHIFT;
        damage |= splash ? SPLASH_BIT : DRINKABLE_BIT;
        if (extended) {
            damage |= EXTENDED_BIT;
        }
        return (short) damage;
    }

    public ItemStack toItemStack(int amount) {
        return new ItemStack(Material.POTION, amount, toDamageValue());
    }
}
