package reactive.view

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/** The clicks of a view as an Observable (rxbinding2). */
object RxViewClicks {
    @JvmStatic
    fun clicks(view: View): Observable<Any> = RxView.clicks(view)
}
