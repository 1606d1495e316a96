/* Stand-in for the host's network library: the callbacks that receive a request's answer. */
package com.fenvolin.jalbelor.network;

import com.fenvolin.jalbelor.network.api.IRequestError;

public final class Callback {
    private Callback() {
    }

    /**
     * Gets the answer converted to T (found from the implementing class's type argument), on the
     * main thread: onSuccess or onFail, then onFinished.
     */
    public interface CommonCallback<T> {
        void onSuccess(T result);

        void onFail(IRequestError error);

        void onFinished();

        void onCancel();
    }

    /** Base with empty methods, so a subclass overrides only what it needs. */
    public abstract static class DefaultCommonCallback<T> implements CommonCallback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFail(IRequestError error) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onCancel() {
        }
    }

    /** Forwards every call to the wrapped callback (which may be null). */
    public static class DefaultTypedCommonCallback<T> extends DefaultCommonCallback<T> {
        private final CommonCallback<T> callback;

        public DefaultTypedCommonCallback(CommonCallback<T> callback) {
            this.callback = callback;
        }

        CommonCallback<T> wrapped() {
            return callback;
        }

        @Override
        public void onSuccess(T result) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onFail(IRequestError error) {
            if (callback != null) {
                callback.onFail(error);
            }
        }

        @Override
        public void onFinished() {
            if (callback != null) {
                callback.onFinished();
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
