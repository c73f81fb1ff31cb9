package dralavan.nog_sdk_for.dralavan.nog_sdk_this.nog_sdk_new;

/**
 * Result of a game-server request, on the main thread. T (the subclass's type argument) is the
 * type the reply's data is read into.
 */
public abstract class HttpCallback<T> {

    /** The server answered code 0; data is null when the reply has none. */
    public abstract void onSuccess(T data, int code, String msg);

    /** The server answered a code other than 0. */
    public abstract void onError(int code, String message, String requestId);

    /** The request or the reading of its reply failed. */
    public abstract void onError(Throwable throwable);
}
