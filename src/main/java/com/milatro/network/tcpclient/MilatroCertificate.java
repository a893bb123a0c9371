package com.milatro.network.tcpclient;

import java.io.InputStream;

/**
 * A pinned server certificate (X.509) for MilatroClient.enableSSLSpinning.
 */
public class MilatroCertificate {
    public InputStream a;
}
