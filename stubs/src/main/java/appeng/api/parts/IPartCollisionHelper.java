// Stand-in for the AE2 API's appeng.api.parts.IPartCollisionHelper.
package appeng.api.parts;

/** Collects a part's boxes, in pixels (0 to 16) as if the part sat on the south face. */
public interface IPartCollisionHelper {

    void addBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
}
