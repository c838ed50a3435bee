// Stand-in for the Bukkit API's ServicesManager: plug-ins offer services (such as an economy) to each other.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

public class ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<RegisteredServiceProvider<?>>();

    /**
     * Fires no ServiceRegisterEvent, unlike Bukkit's SimpleServicesManager.
     */
    public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.add(new RegisteredServiceProvider<T>(service, provider, priority, plugin));
    }

    /**
     * Fires no ServiceUnregisterEvent, unlike Bukkit's SimpleServicesManager.
     */
    public synchronized void unregisterAll(Plugin plugin) {
        for (int i = providers.size() - 1; i >= 0; i--) {
            if (providers.get(i).getPlugin() == plugin) {
                providers.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        RegisteredServiceProvider<T> best = null;
        for (RegisteredServiceProvider<?> p : providers) {
            if (p.getService() == service && (best == null || p.getPriority().compareTo(best.getPriority()) > 0)) {
                best = (RegisteredServiceProvider<T>) p;
            }
        }
        return best;
    }

    public <T> T load(Class<T> service) {
        RegisteredServiceProvider<T> p = getRegistration(service);
        return p == null ? null : p.getProvider();
    }
}
