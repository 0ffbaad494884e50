/*
 * Stand-in for the kitchen device at the far end of the control screen's Bluetooth RFCOMM socket
 * (a device that can't be had here). It is the socket's output stream: each command the app
 * writes gets one reply on the replies stream (the socket's input). It keeps a volume (0..15)
 * and an MCU version.
 */
package stub.device;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class KitchenDevice extends PipedOutputStream {
    private final OutputStream replies;
    private final BlockingQueue<String> pending = new LinkedBlockingQueue<>();
    private int volume = 5;
    private int mcuVersion = 1;

    public KitchenDevice(OutputStream replies) {
        this.replies = replies;
        Thread sender = new Thread(this::sendReplies, "kitchen-device");
        sender.setDaemon(true);
        sender.start();
    }

    /**
     * Unlike PipedOutputStream, which throws IOException while no PipedInputStream is connected
     * and hands bytes to that reader, this override needs no connection and turns each call's
     * bytes into one queued reply; single-byte write(int) is not overridden, so it still throws as
     * unconnected.
     */
    @Override
    public void write(byte[] b, int off, int len) {
        pending.add(answer(new String(b, off, len)));
    }

    private void sendReplies() {
        try {
            while (true) {
                byte[] reply = pending.take().getBytes();
                // a pipe refuses writes until the app's reading thread has begun to read
                for (int tries = 0; ; tries++) {
                    try {
                        replies.write(reply);
                        replies.flush();
                        break;
                    } catch (IOException e) {
                        if (tries == 200) {
                            return;
                        }
                        Thread.sleep(10);
                    }
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    private synchronized String answer(String command) {
        switch (command) {
            case "check_time":
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            case "check_mcu_version":
                return "mcu v" + mcuVersion;
            case "update_mcu_version":
                mcuVersion++;
                return "mcu updated to v" + mcuVersion;
            case "volume_up":
                volume = Math.min(15, volume + 1);
                return String.valueOf(volume);
            case "volume_down":
                volume = Math.max(0, volume - 1);
                return String.valueOf(volume);
            case "volume_current":
                return String.valueOf(volume);
            case "factory_recvoery":
                volume = 5;
                mcuVersion = 1;
                return "factory reset";
            default:
                return "unknown command: " + command;
        }
    }
}
