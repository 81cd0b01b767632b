/*
 * Unchecked exception used across the framework, so callers need no throws clause. Each
 * constructor passes its message and cause directly to RuntimeException.
 */
package com.selbetra.jrad.base.exception;

/**
 * 定义全局异常
 * 
 */
public class JRadException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JRadException() {
    }

    public JRadException(String message, Throwable cause) {
        super(message, cause);
    }

    public JRadException(String message) {
        super(message);
    }

    public JRadException(Throwable cause) {
        super(cause);
    }
}
