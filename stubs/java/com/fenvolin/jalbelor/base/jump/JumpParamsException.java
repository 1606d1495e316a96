/* Stand-in for the host's error for push or link parameters a plug-in can't use. */
package com.fenvolin.jalbelor.base.jump;

public class JumpParamsException extends Exception {
    public JumpParamsException(String message) {
        super(message);
    }
}
