/*
 * Passes a result of type T back to the caller that supplied the callback.
 */
package app.modules.braroria.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
