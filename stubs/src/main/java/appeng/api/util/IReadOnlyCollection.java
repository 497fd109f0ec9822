// Stand-in for the AE2 API's appeng.api.util.IReadOnlyCollection.
package appeng.api.util;

public interface IReadOnlyCollection<T> extends Iterable<T> {

    int size();}
