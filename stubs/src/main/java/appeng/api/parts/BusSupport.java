// Stand-in for the AE2 API's appeng.api.parts.BusSupport.
package appeng.api.parts;

/** What kind of cable a part would sit on. */
public enum BusSupport {
    CABLE,
    DENSE_CABLE,
    NO_PARTS
}
