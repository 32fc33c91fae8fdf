package com.calrorix.serialport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens the slave of a pseudo-terminal through SerialPort. A python3 helper holds the master: it
 * prints the slave's path, then copies its stdin to the master and the master to its stdout.
 * Robolectric serves android.util.Log, which SerialPort calls on failures.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialPortTest {
    private static final String RELAY = String.join("\n",
            "import os, pty, select",
            "m, s = pty.openpty()",
            "print(os.ttyname(s), flush=True)",
            "while True:",
            "    r = select.select([m, 0], [], [])[0]",
            "    if m in r: os.write(1, os.read(m, 1024))",
            "    if 0 in r:",
            "        d = os.read(0, 1024)",
            "        if not d: break",
            "        os.write(m, d)");

    private Process relay;
    private String slave;

    @Before
    public void openPty() throws IOException {
        relay = new ProcessBuilder("python3", "-c", RELAY).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        slave = new BufferedReader(new InputStreamReader(relay.getInputStream(), StandardCharsets.UTF_8)).readLine();
        assertTrue(slave, slave != null && slave.startsWith("/dev/"));
    }

    @After
    public void closePty() {
        relay.destroy();
    }

    @Test(timeout = 20000)
    public void bytesPassUnchangedBothWays() throws Exception {
        SerialPort port = new SerialPort(new File(slave), 9600, 0);

        // master -> port: raw mode keeps CR (no CR-to-NL mapping), ^C (no signal) and needs no newline
        byte[] toPort = {'a', '\r', 'b', 3};
        OutputStream master = relay.getOutputStream();
        master.write(toPort);
        master.flush();
        assertEquals(new String(toPort, StandardCharsets.ISO_8859_1), read(port.getInputStream(), toPort.length));

        // port -> master: no echo of the bytes above, and NL goes out without a CR added
        byte[] fromPort = {'x', '\n', 'y'};
        port.getOutputStream().write(fromPort);
        assertEquals(new String(fromPort, StandardCharsets.ISO_8859_1), read(relay.getInputStream(), fromPort.length));

        String settings = stty();
        assertTrue(settings, settings.contains("speed 9600 baud"));
        assertTrue(settings, settings.contains("-icanon") && settings.contains("-echo ") && settings.contains("-opost"));
    }

    @Test(expected = IOException.class)
    public void unknownBaudRateFails() throws Exception {
        new SerialPort(new File(slave), 12345, 0);
    }

    private static String read(InputStream in, int count) throws IOException {
        byte[] data = new byte[count];
        for (int n = 0, r; n < count; n += r) {
            r = in.read(data, n, count - n);
            if (r < 0) throw new IOException("closed after " + n + " bytes");
        }
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    private String stty() throws Exception {
        Process p = new ProcessBuilder("stty", "-a", "-F", slave).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }
}
