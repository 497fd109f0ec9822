// Stand-in for FML's cpw.mods.fml.common.event.FMLLoadCompleteEvent.
package cpw.mods.fml.common.event;

public class FMLLoadCompleteEvent {
}
