/*
 * Implements IConnectionListener with an empty timeout, so timeouts are ignored.
 */
package mobi.telredor.gog;

import mobi.telredor.gog.commonpacket._Data;

public class ConnectionAdapter implements IConnectionListener
{
    @Override
    public void timeout(_Data error)
    {
    }
}
