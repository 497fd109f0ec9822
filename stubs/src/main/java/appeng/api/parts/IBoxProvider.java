// Stand-in for the AE2 API's appeng.api.parts.IBoxProvider.
package appeng.api.parts;

/** Something with collision boxes. */
public interface IBoxProvider {

    void getBoxes(IPartCollisionHelper bch);
}
