// Stand-in for the iWall CyberSDK (com.iwall.cybersdk, not served). Here: the kinds of key pair it makes.
package com.iwall.cybersdk.alg;

public enum KeyAlgorithm {
    SC_ED25519,
    SC_RSA_3072,
    SC_RSA_4096
}
