package forum.ui.presenter

import forum.http.ForumApi
import io.reactivex.schedulers.Schedulers

/** The forum board's requests that need no answer on screen. */
class ForumPresenter {
    /** Reports how many seconds of a topic's video were watched; the answer is not used. */
    fun reportVideoWatched(params: Map<String, String>) {
        ForumApi.service().reportVideoWatched(params).subscribeOn(Schedulers.io()).subscribe({}, {})
    }
}
