// Stand-in for the AE2 API's appeng.api.exceptions.FailedConnection.
package appeng.api.exceptions;

/** Two grid nodes could not be connected. */
public class FailedConnection extends Exception {

    public FailedConnection(String message) {
        super(message);
    }
}
