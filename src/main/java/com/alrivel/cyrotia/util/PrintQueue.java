package com.alrivel.cyrotia.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Print jobs for the Bluetooth printer {@link #bluetoothDevice}: each job's ESC/POS chunks are
 * written in order over a serial-port (SPP) socket, one job after another on a background thread.
 */
@SuppressLint("MissingPermission")
public class PrintQueue {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** The printer the next added job goes to. */
    public static BluetoothDevice bluetoothDevice;

    private static PrintQueue sQueue;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private PrintQueue() {
    }

    public static synchronized PrintQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = new PrintQueue();
        }
        return sQueue;
    }

    /** Queues one job for the current printer; nothing is queued without a printer or data. */
    public void add(List<byte[]> data) {
        BluetoothDevice device = bluetoothDevice;
        if (device == null || data == null || data.isEmpty()) {
            return;
        }
        mExecutor.execute(() -> print(device, data));
    }

    private void print(BluetoothDevice device, List<byte[]> data) {
        try (BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID)) {
            socket.connect();
            OutputStream out = socket.getOutputStream();
            for (byte[] chunk : data) {
                out.write(chunk);
            }
            out.flush();
        } catch (IOException | SecurityException e) {
            ToastUtils.showShort("打印失败，请检查打印机");
        }
    }
}
