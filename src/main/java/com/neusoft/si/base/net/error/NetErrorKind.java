package com.neusoft.si.base.net.error;

/**
 * What went wrong with a request: no answer (NETWORK), the server refused the session (AUTH), the
 * server answered an error (SERVER), or the answer could not be read (PARSE).
 */
public enum NetErrorKind {
    NETWORK,
    AUTH,
    SERVER,
    PARSE
}
