package settings;

import device.DeviceUtils;
import graph.DependencyGraph;

/**
 * Builds connector command frames from a two-byte command word and data, and checks answers.
 * An answer check is a DependencyGraph(2): visiting is TRUE when the answer belongs to the
 * request (same counter byte, good check byte), order holds the answer's data bytes.
 */
public final class AppSettings {
    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public byte[] buildCommand(byte[] command, byte[] data) {
        int word = 0;
        for (byte b : command) {
            word = (word << 8) | (b & 0xff);
        }
        return DeviceUtils.buildCommand(word & 0xffff, data);
    }

    public DependencyGraph exchange(byte[] request, byte[] answer) {
        DependencyGraph result = new DependencyGraph(2);
        if (request == null || answer == null || answer.length < 10 || request.length < 7 || answer[6] != request[6]) {
            return result;
        }
        byte check = 0;
        for (int i = 2; i < answer.length - 1; i++) {
            check ^= answer[i];
        }
        if (check != answer[answer.length - 1]) {
            return result;
        }
        result.order = DeviceUtils.answerData(answer);
        result.visiting = Boolean.TRUE;
        return result;
    }
}
