/*
 * Reflects whether the genre selection can be submitted on the submit button: full opacity when
 * selectable, 0.4 alpha otherwise.
 */
package com.bytedance.bdoligame.mine.view.activity

import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.bdoligame.mine.R
import com.bytedance.bdoligame.mine.interest.GameGenreAdapter

internal class SubmitAlphaListener(private val activity: GameInterestActivity) :
    GameGenreAdapter.OnGenreSelectListener {
    override fun onSelectionChanged(selectable: Boolean) {
        if (selectable) {
            // Only the alpha changes here; the button's clickability is left untouched.
            activity.findViewById<ConstraintLayout?>(R.id.submit_game_interest)?.alpha = 1f
        } else {
            activity.findViewById<ConstraintLayout?>(R.id.submit_game_interest)?.alpha = 0.4f
        }
    }
}
