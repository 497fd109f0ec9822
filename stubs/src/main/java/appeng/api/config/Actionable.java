// Stand-in for the AE2 API's appeng.api.config.Actionable.
package appeng.api.config;

/** Whether an operation happens or is only worked out (SIMULATE changes nothing). */
public enum Actionable {
    MODULATE,
    SIMULATE
}
