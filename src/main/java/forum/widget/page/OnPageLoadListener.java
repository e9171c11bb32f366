package forum.widget.page;

/** Asked to load a page: null for the first load or a refresh, else the page number. */
public interface OnPageLoadListener<T> {
    void onLoad(T page);
}
