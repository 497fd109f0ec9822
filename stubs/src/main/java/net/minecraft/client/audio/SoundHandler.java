// Stand-in for Minecraft 1.7.10's net.minecraft.client.audio.SoundHandler: plays sound events known from each domain's sounds.json (no audio device: a played sound is kept in a list).
package net.minecraft.client.audio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SoundHandler implements IResourceManagerReloadListener {

    private static final Logger LOG = LogManager.getLogger();

    private IResourceManager resourceManager;
    /** Sound event names per domain, read from assets/<domain>/sounds.json on first use. */
    private final Map<String, Set<String>> events = new HashMap<String, Set<String>>();
    private final List<ISound> playing = new ArrayList<ISound>();

    /** Harness: every sound that started playing, in order; a caller may clear it. */
    public final List<ISound> played = new ArrayList<ISound>();

    public SoundHandler(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /** Reload: the sound lists are read again on next use. */
    public void func_110549_a(IResourceManager manager) {
        this.resourceManager = manager;
        events.clear();
    }

    /** Starts a sound; an unknown event or a silent sound is not played, as in the game. */
    public void func_147682_a(ISound sound) {
        ResourceLocation event = sound.func_147650_b();
        if (!eventsOf(event.func_110624_b()).contains(event.func_110623_a())) {
            LOG.warn("Unable to play unknown soundEvent: {}", event);
            return;
        }
        if (sound.func_147653_e() <= 0F) {
            LOG.debug("Skipped playing sound {}, volume was zero.", event);
            return;
        }
        if (playing.contains(sound)) {
            return;
        }
        playing.add(sound);
        played.add(sound);
    }

    public void func_147683_b(ISound sound) {
        playing.remove(sound);
    }

    public boolean func_147692_c(ISound sound) {
        return playing.contains(sound);
    }

    /**
     * One client tick: tickable sounds update and those done playing stop; sounds that do not
     * repeat have played out by now and stop too.
     */
    public void func_73660_a() {
        for (ISound sound : new ArrayList<ISound>(playing)) {
            if (sound instanceof ITickableSound) {
                ITickableSound tickable = (ITickableSound) sound;
                tickable.func_73660_a();
                if (tickable.func_147667_k()) {
                    playing.remove(sound);
                    continue;
                }
            }
            if (!sound.func_147657_c()) {
                playing.remove(sound);
            }
        }
    }

    private Set<String> eventsOf(String domain) {
        Set<String> names = events.get(domain);
        if (names == null) {
            names = readEvents(domain);
            events.put(domain, names);
        }
        return names;
    }

    private Set<String> readEvents(String domain) {
        Set<String> names = new HashSet<String>();
        ResourceLocation file = new ResourceLocation(domain, "sounds.json");
        try {
            InputStream in = resourceManager.func_110536_a(file).func_110527_b();
            try {
                JsonObject root = new JsonParser()
                        .parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                    names.add(entry.getKey());
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A domain without sounds.json has no sound events.
        } catch (RuntimeException e) {
            LOG.warn("Invalid " + file, e);
        }
        return names;
    }
}
