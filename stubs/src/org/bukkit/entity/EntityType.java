// Stand-in for the Bukkit API's EntityType: the 1.8 entity kinds with their save names and type ids.
package org.bukkit.entity;

/**
 * Holds only part of the 1.8 kinds (no minecarts, boats or paintings, among others), so fromName
 * and fromId give null for those, as for a null name or an id of zero or less.
 */
public enum EntityType {
    DROPPED_ITEM("Item", 1), EXPERIENCE_ORB("XPOrb", 2), ARROW("Arrow", 10), SNOWBALL("Snowball", 11),
    FIREBALL("Fireball", 12), ENDER_PEARL("ThrownEnderpearl", 14), SPLASH_POTION("ThrownPotion", 16),
    PRIMED_TNT("PrimedTnt", 20), FALLING_BLOCK("FallingSand", 21), ARMOR_STAND("ArmorStand", 30),
    CREEPER("Creeper", 50), SKELETON("Skeleton", 51), SPIDER("Spider", 52), GIANT("Giant", 53),
    ZOMBIE("Zombie", 54), SLIME("Slime", 55), GHAST("Ghast", 56), PIG_ZOMBIE("PigZombie", 57),
    ENDERMAN("Enderman", 58), CAVE_SPIDER("CaveSpider", 59), SILVERFISH("Silverfish", 60), BLAZE("Blaze", 61),
    MAGMA_CUBE("LavaSlime", 62), ENDER_DRAGON("EnderDragon", 63), WITHER("WitherBoss", 64), BAT("Bat", 65),
    WITCH("Witch", 66), ENDERMITE("Endermite", 67), GUARDIAN("Guardian", 68), PIG("Pig", 90),
    SHEEP("Sheep", 91), COW("Cow", 92), CHICKEN("Chicken", 93), SQUID("Squid", 94), WOLF("Wolf", 95),
    MUSHROOM_COW("MushroomCow", 96), SNOWMAN("SnowMan", 97), OCELOT("Ozelot", 98),
    IRON_GOLEM("VillagerGolem", 99), HORSE("EntityHorse", 100), RABBIT("Rabbit", 101),
    VILLAGER("Villager", 120), ENDER_CRYSTAL("EnderCrystal", 200), LIGHTNING(null, -1), PLAYER(null, -1),
    UNKNOWN(null, -1);

    private final String name;
    private final short typeId;

    EntityType(String name, int typeId) {
        this.name = name;
        this.typeId = (short) typeId;
    }

    public String getName() {
        return name;
    }

    public short getTypeId() {
        return typeId;
    }

    public static EntityType fromName(String name) {
        for (EntityType t : values()) {
            if (t.name != null && t.name.equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }

    public static EntityType fromId(int id) {
        for (EntityType t : values()) {
            if (t.typeId == id && id > 0) {
                return t;
            }
        }
        return null;
    }
}
