// Stand-in for the Waila API's mcp.mobius.waila.api.IWailaRegistrar.
package mcp.mobius.waila.api;

/** What a mod's Waila callback registers its providers with. */
public interface IWailaRegistrar {

    void registerBodyProvider(IWailaDataProvider dataProvider, Class block);

    void registerNBTProvider(IWailaDataProvider dataProvider, Class block);
}
