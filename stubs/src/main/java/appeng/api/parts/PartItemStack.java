// Stand-in for the AE2 API's appeng.api.parts.PartItemStack.
package appeng.api.parts;

/** Why a part is asked for its item stack. */
public enum PartItemStack {
    Pick,
    Break,
    Network,
    Wrench,
    World
}
