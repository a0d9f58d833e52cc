/*
 * Callback for a connection timeout, which gets the error as a _Data packet.
 */
package mobi.telredor.gog;

import mobi.telredor.gog.commonpacket._Data;

public interface IConnectionListener
{
    public void timeout(_Data error);
}
