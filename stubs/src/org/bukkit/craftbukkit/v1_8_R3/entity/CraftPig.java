// Stand-in for CraftBukkit's CraftPig.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Pig;

public class CraftPig extends CraftLivingEntity implements Pig {
    private boolean adult = true;

    public CraftPig(Location location) {
        super(EntityType.PIG, location);
    }

    public void setAdult() {
        adult = true;
    }

    @Override
    public String toString() {
        return "CraftPig{id=" + getEntityId() + ",adult=" + adult + '}';
    }
}
