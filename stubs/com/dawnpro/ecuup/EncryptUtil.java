// Stand-in for Dawnpro's ECU file tool (com.dawnpro.ecuup, not served; its method keeps the minified name a the
// project calls, the real name is unknown). Here: the decryption of an ECU file is not available, so it writes no
// output and answers "FALSE"; "TRUE" would mean the file was decrypted to dst.
package com.dawnpro.ecuup;

public class EncryptUtil {
    public static String a(String src, String fileId, String dst) {
        return "FALSE";
    }
}
