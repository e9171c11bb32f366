/*
 * Hosts one forum board. It hands the activity's intent extras unchanged to BoradFragment as its
 * arguments, gives the fragment a new ForumPresenter, and puts it into the container over a
 * loading view.
 */
package com.pellanix.forum.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.pellanix.forum.ui.fragment.BoradFragment
import com.torvenix.pellanix.forum.R
import forum.ui.presenter.ForumPresenter

/** A forum board: BoradFragment for the forumId, forumName, isGame and classId extras, under a loading view. */
@Route(path = AppConfig.RoutePaths.boradDetailRoute)
class BoradDetailActivity : AppCompatActivity() {
    private lateinit var loadingView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_borad_detail)
        // This is a lateinit field, so calling hideLoading before onCreate has run throws
        // UninitializedPropertyAccessException.
        loadingView = findViewById(R.id.loading_view)
        val fragment = BoradFragment()
        // The fragment reads the board's extras under the same keys the intent was started with.
        fragment.arguments = intent.extras
        fragment.setPresenter(ForumPresenter())
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
    }

    /**
     * onCreate never hides the loading view itself, so the view stays on screen until this is
     * called.
     */
    fun hideLoading() {
        loadingView.visibility = View.GONE
    }
}
