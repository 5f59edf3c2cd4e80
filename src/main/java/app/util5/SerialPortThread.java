/*
 * Talks to a device over a serial port to request its serial number and password, and parses its
 * boot and download version replies. The constructor opens the port and starts the thread. run
 * then reads chunks in a loop and feeds them to onReceiveData, which appends them to a shared
 * buffer. It finds framed packets by header, length and XOR check, and turns recognised replies
 * into a Bundle. Results are posted to the main thread for the registered callback, and version
 * replies also reach the callback directly on the reading thread. requestSerialNumber sends a
 * command from buildCommand and arms a ten-second timeout that closes the port unless closePort
 * has already run.
 */
package app.util5;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.physics.serialport.SerialPort;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.net2.ResultListener;
import logging.Logger2;

/**
 * request serial number via uart
 */
public final class SerialPortThread extends Thread {
    /**
     * Bound to the main looper, so result delivery and the timeout both run on the main thread.
     */
    public final Handler handler;
    public SerialPort serialPort = null;
    public FileInputStream inputStream = null;
    public FileOutputStream outputStream = null;
    public ResultListener callback;
    /**
     * Accumulates received bytes across reads; dataLength counts how many bytes at its start are
     * valid.
     */
    public byte[] buffer;
    public int dataLength = 0;
    /**
     * Set by closePort; the timeout in requestSerialNumber checks it to skip its failure callback.
     */
    public boolean stopped;
    /**
     * Written into byte 6 of each command and incremented after building, so that byte wraps from
     * 255 back to 0.
     */
    public int sequence = 0;
    /**
     * Opens the port, takes its streams and starts the thread itself, so callers must not call
     * start; a second start would throw IllegalThreadStateException.
     */
    public SerialPortThread(Context context) {
        buffer = new byte[5 * 1024];
        ByteUtil.fillBytes(buffer, (byte) 0, buffer.length);
        serialPort = new SerialPort(context);
        serialPort.openSerialPort();
        inputStream = (FileInputStream) serialPort.getInputStream();//Thread time-consuming
        outputStream = (FileOutputStream) serialPort.getOutputStream();

        setPriority(MAX_PRIORITY);
        handler = new Handler(Looper.getMainLooper());
        start();
    }
    
    @Override
	public final void run() {
        int size = 1024;
        // Loops until interrupted; any exception while reading or reopening closes the port and
        // ends the thread.
        while (!isInterrupted()) {
            try {
                if (null != inputStream && null != outputStream) {
                    byte[] recvBytes = new byte[size];
                    // Blocks for up to 1024 bytes, and the bytes received are copied into an array
                    // of exactly that size before parsing.
                    int recvSize = inputStream.read(recvBytes);
                    if (recvSize > 0) {
                        byte[] newbuf = new byte[recvSize];
                        ByteUtil.copyAndPad(newbuf, 0, recvBytes, recvSize);
                        onReceiveData(newbuf);
                    }
                } else {
                    // When either stream is missing, the port is reopened and both streams are
                    // fetched again before the next read.
                    serialPort.openSerialPort();
                    inputStream = (FileInputStream) serialPort.getInputStream();
                    outputStream = (FileOutputStream) serialPort.getOutputStream();
                }
            } catch (Exception e) {
                closePort();
                return;
            }
            Logger2.verbose("", "uartThread run");
        }
        Logger2.debug("", "run enter." + "isInterrupted()=" + isInterrupted());
        closePort();
    }

    /**
     * Parses packets made of the header 55 AA F8 F0, a two-byte big-endian length n, then n+1 more
     * bytes: sequence, frame type, command, payload and a final check byte, n+7 bytes in all. For
     * example, n = 20 gives a 27-byte packet whose payload is bytes 9 to 25.
     */
    public final void onReceiveData(byte[] recvData) {
        Logger2.log("<receiveData>:" + ByteUtil.bytesToHex(recvData));

        /* store data */
        if ((dataLength + recvData.length) > buffer.length) {
            // When the new chunk would overflow the 5120-byte buffer, everything kept so far is
            // dropped and the buffer restarts with this chunk alone.
            dataLength = recvData.length;
            System.arraycopy(recvData, 0, buffer, 0, recvData.length);
        } else {
            System.arraycopy(recvData, 0, buffer, dataLength, recvData.length);
            dataLength += recvData.length;
        }

        /* check to find command */
        int i = 0;
        int remainLength = 0;
        int startIndex = 0;
        byte checkSum = (byte) 0xFF;
        int packetLength = 0;
        while (i < dataLength) {
            remainLength = dataLength - i;
            // Fewer than 10 bytes cannot hold even the smallest packet, so scanning stops until
            // the next read.
            if (remainLength < 10) {
                break;
            } else if (
                    ((buffer[i] & 0xFF) == 0x55)
                            && ((buffer[i + 1] & 0xFF) == 0xAA)
                            && ((buffer[i + 2] & 0xFF) == 0xF8)
                            && ((buffer[i + 3] & 0xFF) == 0xF0)) {
                /* stand packet */
                startIndex = i;
                packetLength = ((buffer[i + 4] & 0xFF) << 8) | (buffer[i + 5] & 0xFF);
                // An incomplete packet, or a length above 4099, stays in the buffer and the scan
                // moves on one byte; the cap keeps a packet at no more than 4106 bytes.
                if ((packetLength > (remainLength - 7)) || (packetLength > (4 * 1024 + 3))) {
                    /* wait more data or error */
                } else {
                    checkSum = (byte) 0xFF;
                    int commandTotalLen = packetLength + 7;
                    byte[] commnadData = new byte[commandTotalLen];
                    for (int index = 0; index < commnadData.length; index++) {
                        commnadData[index] = buffer[startIndex + index];
                        // The check starts at 0xFF and XORs every byte, including the last, so a
                        // valid packet brings it to 0; buildCommand applies the same rule when
                        // sending.
                        checkSum ^= commnadData[index];
                    }

                    if (checkSum == 0) {
                        /* full packet */
                        Bundle result = new Bundle();
                        // Only frame type 0x61 is decoded; any packet that is not decoded is still
                        // posted, with an empty Bundle.
                        int framTypeCmd = commnadData[7] & 0xFF;
                        switch (framTypeCmd) {
                            case 0x61: {
                                /* data */
                                int commandCmd = commnadData[8] & 0xFF;
                                switch (commandCmd) {
                                    case 0x03: {
                                        synchronized (SerialPortThread.class) {/* 0x03 get serial number */
                                            // The payload is the total length minus 10, leaving
                                            // out the nine leading bytes and the trailing check
                                            // byte, and the copy starts at index 9.
                                            byte[] subData = new byte[commnadData.length - 7 - 3];
                                            System.arraycopy(commnadData, 7 + 2, subData, 0, subData.length);

                                            /* password, auto fill 0x30 to 32byte default */
                                            byte[] deviceId = new byte[32];
                                            ByteUtil.fillBytes(deviceId, (byte) '0', 32);

                                            int subIndex = 0;

                                            /* password */
                                            int readLen = ByteUtil.readLengthPrefixedBytes(subData, subIndex, subData.length, deviceId, deviceId.length);
                                            // The returned count advances subIndex, so the serial
                                            // number is read from where the password ended.
                                            subIndex += readLen;
                                            String strDeviceId = new String(deviceId).trim();

                                            /* serial number, 12Byte */
                                            byte[] serialNum = new byte[12];
                                            ByteUtil.readLengthPrefixedBytes(subData, subIndex, subData.length, serialNum, serialNum.length);
                                            // The serial array is not pre-filled, so its unused
                                            // bytes stay zero and trim strips them from the ends.
                                            String strSerialNum = new String(serialNum).trim();

                                            result.putString("action", "readSerial");
                                            result.putString("serialNum", strSerialNum);
                                            result.putString("password", strDeviceId);
                                        }
                                    }
                                    break;
                                    case 0x05: {/* 0x05 get boot&download version */
                                        synchronized (SerialPortThread.class) {
                                            byte[] subData = new byte[commnadData.length - 7 - 3];
                                            System.arraycopy(commnadData, 7 + 2, subData, 0, subData.length);

                                            int subIndex = 0;

                                            /* boot version,9Byte */
                                            byte[] bootVerion = new byte[9];
                                            ByteUtil.fillBytes(bootVerion, (byte) '0', 9);
                                            int readLen = ByteUtil.readLengthPrefixedBytes(subData, subIndex, subData.length, bootVerion, bootVerion.length); // 数据存放到版本中
                                            subIndex += readLen;

                                            String strBootVersion = new String(bootVerion).trim();

                                            /* download version,6Byte */
                                            byte[] downloadVersion = new byte[6];
                                            ByteUtil.readLengthPrefixedBytes(subData, subIndex, subData.length, downloadVersion, downloadVersion.length);
                                            String strDownloadVrsion = new String(downloadVersion).trim();  //对转字符串去除空格

                                            result.putString("action", "readVersion");
                                            result.putString("bootVersion", strBootVersion);
                                            result.putString("downloadVersion", strDownloadVrsion);
                                            // Version replies reach the callback directly on this
                                            // reading thread, and again through the main-thread
                                            // post below.
                                            ResultListener listener = callback;
                                            if (null != listener) {
                                                listener.onData(result);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                        if (null != callback) {
                            // Posted through ResultDeliveryRunnable on the main looper, and only
                            // while a callback is set.
                            handler.post(new ResultDeliveryRunnable(this, result));
                        }

                        // Bytes after the packet move to the start of the buffer, and the bytes
                        // scanned before it are dropped along with it.
                        int j = i + commandTotalLen;
                        for (; j < dataLength; j++) {
                            buffer[j - (i + commandTotalLen)] = buffer[j];
                        }
                        dataLength = dataLength - (i + commandTotalLen);
                        // Set to -1 so the i++ below restarts the scan at 0 over the shifted data.
                        i = -1;
                    }
                }
            }
            i++;
        }
    }

    /**
     * Marks the thread stopped and closes the port and both streams; an IOException from one close
     * skips the closes after it.
     */
    public final void closePort() {
        stopped = true;
        try {
            Logger2.log("uart", "<serialport close.........................>");
            serialPort.close();
            outputStream.close();
            inputStream.close();
            // Thread.interrupted clears the interrupt status of whichever thread calls closePort.
            Thread.interrupted();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Requests the serial number; the callback gets -1 if the port is still open after 10 s. */
    public final void requestSerialNumber(final ResultListener callback) {
            // Replaces any earlier callback, so results from packets arriving later go to this
            // one.
            this.callback = callback;
            byte[] sendData = buildCommand(0x03);	//读序列号命令
            Logger2.log("<readSerialNum>:" + ByteUtil.bytesToHex(sendData));

            try {
                if (null != outputStream) {
                    outputStream.write(sendData);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Unless closePort has set stopped within ten seconds, the callback receives -1, is
            // cleared, and the port is closed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (stopped) {
                        return;
                    }
                    callback.onResult(-1);
                    SerialPortThread.this.callback = null;
                    closePort();
                }
            }, 10 * 1000);

    }

    public final byte[] buildCommand(int cmd) {
        // Every command is 10 bytes: header 55 AA F0 F8, length 3, sequence, frame type 0x21, the
        // command byte and a check byte; the length of 3 plus the fixed 7 gives the 10.
        byte[] commandBuffer = new byte[10];
        commandBuffer[0] = (byte) 0x55;
        commandBuffer[1] = (byte) 0xAA;
        commandBuffer[2] = (byte) 0xF0;
        commandBuffer[3] = (byte) 0xF8;

        commandBuffer[4] = (byte) 0x00;
        commandBuffer[5] = (byte) 0x03;

        commandBuffer[6] = (byte) (sequence & 0xFF);
        commandBuffer[7] = (byte) 0x21;
        commandBuffer[8] = (byte) cmd;

        // 0xF0 is 0xFF already xor-ed with the header bytes 0x55, 0xAA, 0xF0
        byte sum = (byte) 0xF0;
        // XORs bytes 3 to 8 onto the seed, so the check byte equals 0xFF XOR all nine earlier
        // bytes. The whole command then XORs with 0xFF to 0, the rule onReceiveData checks.
        for (int i = 3; i < commandBuffer.length - 1; i++) {
            sum ^= commandBuffer[i];
        }

        commandBuffer[9] = sum;

        sequence++;

        return commandBuffer;
    }
}
