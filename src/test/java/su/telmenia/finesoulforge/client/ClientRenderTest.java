/*
 * Checks the soul transformer's client rendering against its own model. The static block render
 * plus the tile-entity render must reproduce the model's quads, turned to the block's facing, with
 * slider quads lifted while the machine runs. It also checks that the mod's outline replaces the
 * block highlight only on the machine, and that the XP fluid icons come from the block atlas with
 * no mod texture missing. Vertices are compared as strings rounded to four decimals, and order is
 * ignored through sorting or one-by-one removal. runningMachine also serves ClientItemTest.
 */
package su.telmenia.finesoulforge.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

import su.telmenia.finesoulforge.FineSoulForge;
import su.telmenia.finesoulforge.Game;
import su.telmenia.finesoulforge.ModBlocks;
import su.telmenia.finesoulforge.ModFluids;
import su.telmenia.finesoulforge.ModItems;
import su.telmenia.finesoulforge.block.BlockSoulTransformer;
import su.telmenia.finesoulforge.client.render.MachineAnimation;
import su.telmenia.finesoulforge.client.render.SoulTransformerModel;
import su.telmenia.finesoulforge.tile.TileSoulTransformer;

public class ClientRenderTest {

    /** Places a machine on the server and puts a freshly caught mob's cage in it. */
    public static TileSoulTransformer runningMachine(Game game, int x, int y, int z, int meta) {
        // The meta sets the machine's facing. The tile at this spot is then cast to
        // TileSoulTransformer, so the block must create one.
        game.server.func_147465_d(x, y, z, ModBlocks.soulTransformer, meta, 3);
        ClientHudTest.Mob mob = new ClientHudTest.Mob(game.server);
        game.server.func_72838_d(mob);
        ItemStack cage = new ItemStack(ModItems.soulCage);
        // func_111207_a must return true, so the cage holds the mob before it goes into the cage
        // slot.
        assertTrue(ModItems.soulCage.func_111207_a(cage, game.player, mob));
        TileSoulTransformer tile = (TileSoulTransformer) game.server.func_147438_o(x, y, z);
        tile.func_70299_a(TileSoulTransformer.SLOT_CAGE, cage);
        return tile;
    }

    @Test
    public void modelIsTurnedToTheFacingWithSlidersLifted() throws Exception {
        final Game game = Game.start();
        ClientHudTest.registerMobs();
        // The metas 2, 5, 3, 4 pair with k quarter turns for k = 0 to 3, as the rotation in vertex
        // expects. The machines stand two blocks apart along x.
        final int[] metas = {2, 5, 3, 4};
        for (int k = 0; k < 4; k++) runningMachine(game, 2 * k, 64, 3, metas[k]);
        // Forty ticks let the machines start and their state reach the client, where isRunning is
        // asserted.
        game.tick(40);
        game.onClient(() -> {
            // quads(0) is the model at its authored facing; every machine is compared against it
            // after rotation.
            List<SoulTransformerModel.Quad> model = SoulTransformerModel.get().quads(0);
            boolean lifted = false;
            for (int k = 0; k < 4; k++) {
                int x = 2 * k;
                TileSoulTransformer tile = (TileSoulTransformer) game.clientWorld.func_147438_o(x, 64, 3);
                assertTrue(tile.isRunning());
                MachineAnimation anim = MachineAnimation.of(tile);
                // As authored (facing north), then turned k quarter turns.
                List<String> body = new ArrayList<String>();
                List<String> sliders = new ArrayList<String>();
                for (SoulTransformerModel.Quad q : model) {
                    // Body quads have slider below 0 and never move. A slider quad is raised by
                    // sliderLift at partial tick 0.
                    float dy = q.slider < 0 ? 0F : anim.sliderLift(q.slider, 0F);
                    // At least one slider on some machine must rise by more than 0.01, or the lift
                    // would go untested.
                    lifted |= dy > 0.01F;
                    for (int n = 0; n < 4; n++) {
                        (q.slider < 0 ? body : sliders).add(vertex(q.x[n], q.y[n] + dy, q.z[n],
                                q.u[n] / 16, q.v[n] / 16, k));
                    }
                }
                Tessellator t = Tessellator.field_78398_a;
                // The shared vertex list is cleared by hand so only this block's render is
                // compared.
                t.vertices.clear();
                t.func_78382_b();
                assertTrue(RenderingRegistry.instance().renderWorldBlock(new RenderBlocks(game.clientWorld),
                        game.clientWorld, x, 64, 3, ModBlocks.soulTransformer, BlockSoulTransformer.renderType));
                t.func_78381_a();
                // The world render must hold exactly the body quads. drawn subtracts the block
                // position so both sides are block-relative.
                assertEquals(sorted(body), sorted(drawn(t, x, 64, 3)));

                t.vertices.clear();
                // The tile-entity renderer is called at origin 0, 0, 0, so its vertices are
                // already block-relative.
                TileEntityRendererDispatcher.field_147556_a.func_147546_a(tile.getClass())
                        .func_147500_a(tile, 0, 0, 0, 0F);
                List<String> tesr = drawn(t, 0, 0, 0);
                // Each slider vertex is removed from the TESR output one at a time, so repeated
                // vertices need matching counts. Extra TESR vertices are allowed.
                for (String v : sliders) assertTrue(v, tesr.remove(v));
            }
            assertTrue(lifted);
        });
    }

    /**
     * Each turn maps (x, z) to (1 - z, x), a quarter turn about the block's vertical centre line;
     * for example (0.25, 0) becomes (1, 0.25). Four decimals absorb float rounding when strings
     * are compared.
     */
    private static String vertex(double x, double y, double z, double u, double v, int turns) {
        for (int i = 0; i < turns; i++) {
            double nx = 1 - z;
            z = x;
            x = nx;
        }
        return String.format("%.4f %.4f %.4f uv %.4f %.4f", x, y, z, u, v);
    }

    private static List<String> drawn(Tessellator t, int x, int y, int z) {
        List<String> out = new ArrayList<String>();
        // Subtracts the block position and applies no turn.
        for (Tessellator.Vertex v : t.vertices) out.add(vertex(v.x - x, v.y - y, v.z - z, v.u, v.v, 0));
        return out;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place and returns the same list.
        Collections.sort(list);
        return list;
    }

    @Test
    public void outlineReplacesTheBoxOnTheMachineOnly() throws Exception {
        // A client-only boot with a world and no server.
        Loader.loadedMods().clear();
        Loader.load(FineSoulForge.class, Side.CLIENT);
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.enterWorld(new WorldClient(0), new GameProfile(UUID.randomUUID(), "Steve"));
        World world = mc.field_71441_e;
        // The machine at 1, 64, 1 and a vanilla block at 3, 64, 1 for contrast.
        world.func_147465_d(1, 64, 1, ModBlocks.soulTransformer, 2, 3);
        world.func_147465_d(3, 64, 1, Blocks.field_150348_b, 0, 3);
        Tessellator t = Tessellator.field_78398_a;

        // On the machine the highlight event is canceled and vertices are drawn in its place.
        assertTrue(highlight(player, 1, 64, 1));
        assertFalse(t.vertices.isEmpty());
        for (Tessellator.Vertex v : t.vertices) {
            // Every outline vertex must stay inside the machine's cell, x 1 to 2, y 64 to 65, z 1
            // to 2, with 0.01 slack.
            assertTrue(v.toString(), v.x > 0.99 && v.x < 2.01 && v.y > 63.99 && v.y < 65.01
                    && v.z > 0.99 && v.z < 2.01);
        }
        // On the other block the event is not canceled and nothing is drawn.
        assertFalse(highlight(player, 3, 64, 1));
        assertTrue(t.vertices.isEmpty());
    }

    /** Posts the highlight of a block hit (the player stands at 0, 0, 0); true when canceled. */
    private static boolean highlight(EntityPlayer player, int x, int y, int z) {
        Tessellator.field_78398_a.vertices.clear();
        // The hit vector lies at the centre of the block's top face.
        MovingObjectPosition hit = new MovingObjectPosition(x, y, z, 1, Vec3.func_72443_a(x + 0.5, y + 1, z + 0.5));
        // The event bus's post returns whether the event was canceled.
        return MinecraftForge.EVENT_BUS.post(new DrawBlockHighlightEvent(null, player, hit, 0, null, 0F));
    }

    @Test
    public void fluidIconsComeFromTheBlockAtlasAndNoTextureIsMissing() throws Exception {
        Loader.loadedMods().clear();
        // With appliedenergistics2 listed as loaded, ownsFluid is expected true, so the mod's own
        // XP fluid and its icons are set up.
        Loader.loadedMods().add("appliedenergistics2");
        Loader.load(FineSoulForge.class, Side.CLIENT);
        assertTrue(ModFluids.ownsFluid);
        TextureManager textures = Minecraft.func_71410_x().func_110434_K();
        TextureMap blocks = textures.getBlockAtlas();
        assertNotNull(ModFluids.xpJuice.getStillIcon());
        // assertSame requires the atlas's own icon object, not just an equal one.
        assertSame(blocks.func_110572_b("finesoulforge:xpjuice_still"), ModFluids.xpJuice.getStillIcon());
        assertSame(blocks.func_110572_b("finesoulforge:xpjuice_flow"), ModFluids.xpJuice.getFlowingIcon());
        for (TextureMap atlas : new TextureMap[] {blocks, textures.getItemAtlas()}) {
            // Any missing-texture name with the mod's prefix fails, in the block atlas and in the
            // item atlas.
            for (String name : atlas.missing) assertFalse(name, name.startsWith("finesoulforge:"));
        }
    }
}
