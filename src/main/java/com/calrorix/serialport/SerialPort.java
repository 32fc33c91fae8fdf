/*
 * Opens a serial device node through a native open call and wraps the returned descriptor in an
 * input stream and an output stream. If the node is not both readable and writable, the
 * constructor first runs su to chmod it 666, and throws SecurityException if that does not work.
 * Both streams share one descriptor. The native library is loaded once, when the class
 * initializes.
 */
package com.calrorix.serialport;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private FileDescriptor fileDescriptor;
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public SerialPort(File file, int baudRate, int flags) throws IOException {
        // Access is checked before the native call. When either permission is missing, root is
        // asked for a chmod and both checks are repeated after su exits.
        if (!file.canRead() || !file.canWrite()) {
            Log.e("SerialPort", "SerialPort not read or write!");
            try {
                // Ask root to make the device node readable and writable
                Process process = Runtime.getRuntime().exec("/system/xbin/su");
                String cmd = "chmod 666 " + file.getAbsolutePath() + "\n"
                        + "exit\n";
                process.getOutputStream().write(cmd.getBytes());
                // Success needs both a zero exit code from su and the permissions actually
                // changed. The SecurityException thrown here is caught below and rethrown as a new
                // one.
                if (process.waitFor() != 0 || !file.canRead() || !file.canWrite()) {
                    throw new SecurityException();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new SecurityException();
            }
        }
        // An exception from the native open is only printed. The null check below turns that case
        // into an IOException.
        try {
            fileDescriptor = open(file.getAbsolutePath(), baudRate, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fileDescriptor == null) {
            Log.e("SerialPort", "SerialPort native open return null!");
            throw new IOException();
        }
        // Both streams read from and write to the same descriptor.
        inputStream = new FileInputStream(this.fileDescriptor);
        outputStream = new FileOutputStream(this.fileDescriptor);
    }

    /**
     * Implemented in the serial_port native library loaded below. The constructor treats a null
     * result as failure.
     */
    private static native FileDescriptor open(String absolutePath, int baudRate, int flags);

    static {
        // A failed load is only logged, so the class still initializes, and the error shows up
        // when the native open is called.
        try {
            System.loadLibrary("serial_port");
        } catch (UnsatisfiedLinkError | SecurityException | NullPointerException e) {
            Log.e("SerialPort", e.getMessage());
        }
    }
}
