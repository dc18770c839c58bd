/*
 * Stand-in for the shop's network receipt printer: a TCP listener on 127.0.0.1:9100 that keeps every
 * connection's bytes, as a printer would print them, and prints each ticket's GBK text to the console.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A daemon thread accepts loopback connections on port 9100 one at a time, reads each until the
 * sender closes, logs it as GBK text minus control characters other than newline, and keeps its
 * bytes for printed().
 */
public class PrinterDevice {

    public static final int PORT = 9100;
    private static final List<byte[]> printed = new ArrayList<byte[]>();
    private static ServerSocket server;

    static synchronized void start() throws IOException {
        if (server != null)
            return;
        server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Socket socket = server.accept();
                        InputStream in = socket.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        for (int n; (n = in.read(buffer)) != -1; )
                            out.write(buffer, 0, n);
                        socket.close();
                        byte[] ticket = out.toByteArray();
                        System.out.println("[printer 9100]\n" + new String(ticket, "GBK")
                                .replaceAll("[\\x00-\\x09\\x0B-\\x1F]", ""));
                        synchronized (PrinterDevice.class) {
                            printed.add(ticket);
                            PrinterDevice.class.notifyAll();
                        }
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "printer-9100");
        thread.setDaemon(true);
        thread.start();
    }

    /** What the printer received, one entry per connection. */
    public static synchronized List<byte[]> printed() {
        return new ArrayList<byte[]>(printed);
    }
}
