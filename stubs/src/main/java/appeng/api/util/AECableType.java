// Stand-in for the AE2 API's appeng.api.util.AECableType.
package appeng.api.util;

public enum AECableType {
    NONE,
    GLASS,
    COVERED,
    SMART,
    DENSE
}
