// Stand-in for the Bukkit API's Ageable: a creature that is a baby or an adult.
package org.bukkit.entity;

public interface Ageable extends LivingEntity {
    void setAdult();
}
