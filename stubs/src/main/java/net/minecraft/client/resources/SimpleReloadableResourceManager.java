// Stand-in for Minecraft 1.7.10's net.minecraft.client.resources.SimpleReloadableResourceManager: resources come from the classpath (assets/<domain>/<path>).
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IReloadableResourceManager {

    private final List<IResourceManagerReloadListener> listeners =
            new ArrayList<IResourceManagerReloadListener>();

    public IResource func_110536_a(ResourceLocation location) throws IOException {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        URL url = find(path);
        if (url == null) {
            throw new FileNotFoundException(location.toString());
        }
        return new ClasspathResource(url);
    }

    private static URL find(String path) {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        URL url = context == null ? null : context.getResource(path);
        return url != null ? url : SimpleReloadableResourceManager.class.getClassLoader().getResource(path);
    }

    /** The packs are ignored: the classpath is the only source. Listeners run in order. */
    public void func_110541_a(List resourcePacks) {
        for (IResourceManagerReloadListener listener : new ArrayList<IResourceManagerReloadListener>(listeners)) {
            listener.func_110549_a(this);
        }
    }

    public void func_110542_a(IResourceManagerReloadListener listener) {
        listeners.add(listener);
    }

    private static final class ClasspathResource implements IResource {

        private final URL url;

        ClasspathResource(URL url) {
            this.url = url;
        }

        /**
         * This opens a new stream on each call, whereas the game's resource hands back the one
         * stream opened when the resource was looked up.
         */
        public InputStream func_110527_b() {
            try {
                return url.openStream();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
