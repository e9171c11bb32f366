/*
 * Receives a new sort as a type and a value, plus the caller's tag.
 */
package forum.ui.listener;

public interface SortListener {
    void onSortChanged(String sortType, String sortValue, String tag);
}
