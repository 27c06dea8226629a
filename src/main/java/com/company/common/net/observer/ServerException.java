/*
 * IOException for bad server payloads; RequestObserver toasts its message.
 */
package com.company.common.net.observer;

import java.io.IOException;

public class ServerException extends IOException {
    public ServerException() {
    }

    public ServerException(String s) {
        super(s);
    }

}
