// Stand-in for the AE2 API's appeng.api.networking.GridFlags.
package appeng.api.networking;

public enum GridFlags {
    REQUIRE_CHANNEL,
    COMPRESSED_CHANNEL,
    CANNOT_CARRY,
    CANNOT_CARRY_COMPRESSED,
    DENSE_CAPACITY,
    MULTIBLOCK,
    PREFERRED
}
