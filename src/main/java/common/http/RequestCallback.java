package common.http;

/** The answer of a request: its parsed body, or the failure's message. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailure(String msg);
}
