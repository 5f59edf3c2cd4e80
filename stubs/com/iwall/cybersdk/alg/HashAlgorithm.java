// Stand-in for the iWall CyberSDK (com.iwall.cybersdk, not served). Here: the signature schemes it signs and checks
// with (RSASSA-PSS over SHA-256 or SHA-512).
package com.iwall.cybersdk.alg;

public enum HashAlgorithm {
    SC_SHA256_RSA_PSS,
    SC_SHA512_RSA_PSS
}
