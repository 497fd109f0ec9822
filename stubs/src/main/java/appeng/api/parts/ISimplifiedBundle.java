// Stand-in for the AE2 API's appeng.api.parts.ISimplifiedBundle.
package appeng.api.parts;

/** Cached render state handed back to IPartRenderHelper.useSimplifiedRendering. */
public interface ISimplifiedBundle {
}
