// Stand-in for the view accessors the Kotlin Android Extensions plugin generates for
// activity_large_img (kotlinx.android.synthetic): each one looks its view up by id.
package kotlinx.android.synthetic.main.activity_large_img

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.view.DragViewGroup
import com.bytedance.bdoligame.im.view.ZoomImageView

/**
 * Each access calls findViewById anew; the plugin's accessors cache found views per activity.
 */
val Activity.drag_group: DragViewGroup get() = findViewById(R.id.drag_group)
val Activity.iv_large_img: ZoomImageView get() = findViewById(R.id.iv_large_img)
val Activity.iv_download_img: ImageView get() = findViewById(R.id.iv_download_img)
val Activity.tv_watch_raw_img: TextView get() = findViewById(R.id.tv_watch_raw_img)
val Activity.progress_par: ProgressBar get() = findViewById(R.id.progress_par)
