/* Stand-in for the Weibo SDK: a failed Weibo request; the message is the server's error body when there is one. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
