// Stand-in for the server's item meta implementations: plain meta, and leather armour meta with a dye colour.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

class StandInMeta implements ItemMeta {
    private String name;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();

    /** A meta of the right kind for the type (null for air), holding a copy of what {@code from} holds. */
    static StandInMeta forType(Material type, ItemMeta from) {
        if (type == Material.AIR) {
            return null;
        }
        // Only leather gets a meta of its own kind here, while CraftBukkit also gives special
        // metas to other types such as books, skulls and potions.
        StandInMeta meta = type.name().startsWith("LEATHER_") ? new Leather() : new StandInMeta();
        if (from != null) {
            meta.setDisplayName(from.getDisplayName());
            meta.setLore(from.getLore());
            meta.enchants.putAll(from.getEnchants());
            if (from instanceof Leather && meta instanceof Leather) {
                ((Leather) meta).color = ((Leather) from).color;
            }
        }
        return meta;
    }

    boolean isEmpty() {
        return name == null && lore == null && enchants.isEmpty();
    }

    public boolean hasDisplayName() {
        return name != null;
    }

    public String getDisplayName() {
        return name;
    }

    public void setDisplayName(String name) {
        this.name = name == null || name.isEmpty() ? null : name;
    }

    public boolean hasLore() {
        return lore != null;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
    }

    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    public boolean hasEnchant(Enchantment ench) {
        return enchants.containsKey(ench);
    }

    public int getEnchantLevel(Enchantment ench) {
        Integer level = enchants.get(ench);
        return level == null ? 0 : level;
    }

    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<Enchantment, Integer>(enchants));
    }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) {
            return false;
        }
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    public boolean removeEnchant(Enchantment ench) {
        return enchants.remove(ench) != null;
    }

    @Override
    public StandInMeta clone() {
        try {
            StandInMeta copy = (StandInMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<String>(lore);
            copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        StandInMeta m = (StandInMeta) o;
        return Objects.equals(name, m.name) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, lore, enchants);
    }

    @Override
    public String toString() {
        // The text form lists only the set fields, as {name=..., lore=..., ENCH=level}, unlike
        // CraftBukkit's, which prints the meta type and its serialised map.
        StringBuilder b = new StringBuilder("{");
        if (name != null) {
            b.append("name=").append(name).append(", ");
        }
        if (lore != null) {
            b.append("lore=").append(lore).append(", ");
        }
        for (Map.Entry<Enchantment, Integer> e : enchants.entrySet()) {
            b.append(e.getKey().getName()).append('=').append(e.getValue()).append(", ");
        }
        return (b.length() > 1 ? b.substring(0, b.length() - 2) : b.toString()) + "}";
    }

    static final class Leather extends StandInMeta implements LeatherArmorMeta {
        /** The colour of undyed leather. */
        private static final Color DEFAULT = Color.fromRGB(0xA06540);
        private Color color;

        public Color getColor() {
            return color == null ? DEFAULT : color;
        }

        public void setColor(Color color) {
            this.color = color == null || color.equals(DEFAULT) ? null : color;
        }

        @Override
        boolean isEmpty() {
            return super.isEmpty() && color == null;
        }

        @Override
        public Leather clone() {
            return (Leather) super.clone();
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && Objects.equals(color, ((Leather) o).color);
        }

        @Override
        public int hashCode() {
            return super.hashCode() * 31 + Objects.hashCode(color);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return color == null ? s : s.substring(0, s.length() - 1) + (s.length() > 2 ? ", " : "") + "color=" + color + "}";
        }
    }
}
