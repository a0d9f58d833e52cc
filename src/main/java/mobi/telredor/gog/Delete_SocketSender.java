/*
 * Writes byte packets to a libGDX socket through a buffered stream, closing the socket when a
 * write fails. getRemoteInfo splits the socket's remote address into host and port for the
 * getters.
 */
package mobi.telredor.gog;

import com.badlogic.gdx.net.Socket;

import java.io.BufferedOutputStream;
import java.io.IOException;

import mobi.telredor.gog.utils.Logger;

public class Delete_SocketSender
{
    private Socket socket;
    private BufferedOutputStream writer;
    private String address;
    private String fullAddress;
    private int port;

    private void getRemoteInfo()
    {
        fullAddress = socket.getRemoteAddress();
        // Only a "host:port" text with exactly one colon sets address and port; other forms leave
        // them unchanged, and a non-numeric port makes parseInt throw.
        String[] infors = fullAddress.split(":");
        if (infors != null && infors.length == 2)
        {
            address = infors[0];
            port = Integer.parseInt(infors[1]);
        }
    }

    /**
     * Returns true when the socket is connected and the write succeeded. An empty array writes
     * nothing but still returns true. A disconnected socket or an IOException returns false.
     */
    public boolean send(byte[] data)
    {
        boolean result = false;
        Logger.getInstance().info("data leng, send: " + data.length);
        if (socket.isConnected()) try
        {
            if (data.length > 0)
            {
                writer.write(data);
                writer.flush();
            }
            else
            {
                System.out.println("data size send: 0 byte <<<<<<<<<<");
            }
            result = true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // A failed write closes the socket, so later sends return false.
            close();
        }
        return result;
    }

    public void close()
    {
        // Disposes only while connected; otherwise nothing happens.
        if (socket != null && socket.isConnected())
        {
            try
            {
                socket.dispose();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public void forceClose()
    {
        try
        {
            // write(-1) sends a single byte with all bits set; the socket stays open.
            writer.write(-1);
            writer.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public boolean isClosed()
    {
        return !socket.isConnected();
    }

    public String getAddress()
    {
        return address;
    }

    public String getFullAddress()
    {
        return fullAddress;
    }

    public int getPort()
    {
        return port;
    }
}
