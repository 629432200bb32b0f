/*
 * Replacement for the platform's remote-service exception, which no registry serves.
 */
package com.huawei.bsp.remoteservice.exception;

public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    private String code;

    private int httpCode;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(String code, String message) {
        super(message);
        this.code = code;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
