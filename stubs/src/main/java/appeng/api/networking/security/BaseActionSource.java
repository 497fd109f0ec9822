// Stand-in for the AE2 API's appeng.api.networking.security.BaseActionSource.
package appeng.api.networking.security;

/** Who asks a network inventory to act. */
public class BaseActionSource {
}
