// Stand-in for Minecraft 1.7.10's net.minecraft.util.RegistryNamespaced: objects by name and by id.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RegistryNamespaced<T> implements Iterable<T> {

    private final Map<String, T> byName = new HashMap<String, T>();
    private final Map<T, String> names = new IdentityHashMap<T, String>();
    private final List<T> byId = new ArrayList<T>();

    /** Adds the object under the next free id; the stand-in registry's own entry point. */
    public int add(String name, T object) {
        if (byName.containsKey(name)) throw new IllegalArgumentException("Name already registered: " + name);
        byName.put(name, object);
        names.put(object, name);
        byId.add(object);
        return byId.size() - 1;
    }

    public int size() {
        return byId.size();
    }

    /** Forgets every entry after the first ones; the stand-in does this at each boot. */
    public void truncate(int size) {
        while (byId.size() > size) {
            T object = byId.remove(byId.size() - 1);
            byName.remove(names.remove(object));
        }
    }

    public T func_82594_a(String name) {
        return byName.get(name.indexOf(':') < 0 ? "minecraft:" + name : name);
    }

    public String func_148750_c(Object object) {
        return names.get(object);
    }

    public int func_148757_b(Object object) {
        return names.containsKey(object) ? byId.indexOf(object) : -1;
    }

    public T func_148754_a(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<T>(byId).iterator();
    }
}
