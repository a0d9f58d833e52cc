/*
 * Callback contract for received packets, a completed connection and exit.
 */
package mobi.telredor.gog;

import mobi.telredor.gog.commonpacket._Data;

public interface Delete_ClientSocketHandle
{
    void execPacketHandle(_Data packet);

    void doAfterConnected();

    void exit();

}
