package su.telmenia.finesoulforge.client.render;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

/**
 * The machine's model, read once from its block-model JSON file and kept as quads for each of the
 * four orientations. Positions are in block units, UVs in pixels 0 to 16 on the model icon.
 */
public final class SoulTransformerModel {

    private static final ResourceLocation FILE =
            new ResourceLocation("finesoulforge", "models/soul_transformer.json");

    private static final String[] FACES = {"down", "up", "north", "south", "west", "east"};

    private static SoulTransformerModel instance;

    /** One face of a model element. */
    public static final class Quad {
        public final float[] x = new float[4];
        public final float[] y = new float[4];
        public final float[] z = new float[4];
        public final float[] u = new float[4];
        public final float[] v = new float[4];
        public float nx, ny, nz;
        public float shade;
        public boolean glow;
        /** -1 for the static body, or the corner 0 to 3 whose slider this quad belongs to. */
        public int slider = -1;
    }

    private final List<List<Quad>> byOrientation = new ArrayList<List<Quad>>();

    private SoulTransformerModel(JsonObject json) {
        for (int o = 0; o < 4; o++) byOrientation.add(new ArrayList<Quad>());
        for (JsonElement e : json.getAsJsonArray("elements")) {
            JsonObject element = e.getAsJsonObject();
            float[] from = floats(element.getAsJsonArray("from"));
            float[] to = floats(element.getAsJsonArray("to"));
            boolean glow = element.has("glow") && element.get("glow").getAsBoolean();
            int slider = element.has("slider") ? element.get("slider").getAsInt() : -1;
            JsonObject faces = element.getAsJsonObject("faces");
            for (Map.Entry<String, JsonElement> face : faces.entrySet()) {
                int side = indexOf(face.getKey());
                float[] uv = floats(face.getValue().getAsJsonObject().getAsJsonArray("uv"));
                for (int o = 0; o < 4; o++) {
                    Quad q = face(side, from, to, uv);
                    q.glow = glow;
                    q.slider = slider;
                    turn(q, o);
                    byOrientation.get(o).add(q);
                }
            }
        }
        for (int o = 0; o < 4; o++) byOrientation.set(o, Collections.unmodifiableList(byOrientation.get(o)));
    }

    /** The model, loaded through the resource manager on first use. */
    public static SoulTransformerModel get() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(Minecraft.func_71410_x().func_110442_L()
                    .func_110536_a(FILE).func_110527_b(), StandardCharsets.UTF_8)) {
                instance = new SoulTransformerModel(new JsonParser().parse(reader).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException("Can't read the machine model " + FILE, e);
            }
        }
        return instance;
    }

    /** Drops the loaded model, so the next get() reads the file again. */
    public static void invalidate() {
        instance = null;
    }

    /** The quads turned to orientation 0 to 3. */
    public List<Quad> quads(int orientation) {
        return byOrientation.get(orientation & 3);
    }

    /** Metadata 2, 5, 3, 4 give 0, 1, 2, 3, the inverse of BlockSoulTransformer's placement. */
    public static int orientation(int meta) {
        switch (meta) {
            case 5:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    private static int indexOf(String face) {
        for (int i = 0; i < FACES.length; i++) if (FACES[i].equals(face)) return i;
        throw new IllegalArgumentException("Unknown face " + face + " in " + FILE);
    }

    private static float[] floats(JsonArray array) {
        float[] out = new float[array.size()];
        for (int i = 0; i < out.length; i++) out[i] = array.get(i).getAsFloat();
        return out;
    }

    /**
     * The face's corners, counter-clockwise seen from outside: top-left, bottom-left, bottom-right,
     * top-right of its texture, which take uv (u0, v0), (u0, v1), (u1, v1), (u1, v0).
     */
    private static Quad face(int side, float[] from, float[] to, float[] uv) {
        float x0 = from[0] / 16F, y0 = from[1] / 16F, z0 = from[2] / 16F;
        float x1 = to[0] / 16F, y1 = to[1] / 16F, z1 = to[2] / 16F;
        // Per corner: left or right (r), bottom or top (t) of the texture.
        int[] r = {0, 0, 1, 1};
        int[] t = {1, 0, 0, 1};
        Quad q = new Quad();
        for (int n = 0; n < 4; n++) {
            float a = r[n], b = t[n];
            switch (side) {
                case 0: set(q, n, lerp(x0, x1, a), y0, lerp(z0, z1, b)); break;
                case 1: set(q, n, lerp(x0, x1, a), y1, lerp(z1, z0, b)); break;
                case 2: set(q, n, lerp(x1, x0, a), lerp(y0, y1, b), z0); break;
                case 3: set(q, n, lerp(x0, x1, a), lerp(y0, y1, b), z1); break;
                case 4: set(q, n, x0, lerp(y0, y1, b), lerp(z0, z1, a)); break;
                default: set(q, n, x1, lerp(y0, y1, b), lerp(z1, z0, a)); break;
            }
            q.u[n] = r[n] == 0 ? uv[0] : uv[2];
            q.v[n] = t[n] == 1 ? uv[1] : uv[3];
        }
        q.nx = side == 4 ? -1 : side == 5 ? 1 : 0;
        q.ny = side == 0 ? -1 : side == 1 ? 1 : 0;
        q.nz = side == 2 ? -1 : side == 3 ? 1 : 0;
        return q;
    }

    private static float lerp(float a, float b, float k) {
        return a + (b - a) * k;
    }

    private static void set(Quad q, int n, float x, float y, float z) {
        q.x[n] = x;
        q.y[n] = y;
        q.z[n] = z;
    }

    /** k quarter turns about the block centre, (x, z) to (1 - z, x), then the shade of the face it now is. */
    private static void turn(Quad q, int k) {
        for (int i = 0; i < k; i++) {
            for (int n = 0; n < 4; n++) {
                float x = q.x[n];
                q.x[n] = 1F - q.z[n];
                q.z[n] = x;
            }
            float nx = q.nx;
            q.nx = -q.nz;
            q.nz = nx;
        }
        q.shade = q.ny > 0 ? 1.0F : q.ny < 0 ? 0.5F : q.nz != 0 ? 0.8F : 0.6F;
    }
}
