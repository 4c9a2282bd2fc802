/*
 * Full-screen image preview with a horizontally paging list of images, a bottom strip of selected
 * images, a raw-image toggle with the file size, a selection badge and a send button. start hands
 * the image lists over through companion fields and puts only the raw flag and start index in the
 * Intent. onCreate takes the lists and clears those fields, so start must run before the activity
 * is created. Scroll, click and item listeners call back into onPageChanged, onBottomItemClicked,
 * toggleCurrentSelection, toggleRawImg and sendImages, which keep currentIndex, the badge, the
 * size label and the bottom strip in step. finish restores any item positions that start
 * renumbered and returns the raw flag as RESULT_OK.
 */
package com.bytedance.bdoligame.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.lifecycle.BaseActivity
import com.bytedance.bdoligame.common.util.FileUtils
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.adapter.PreviewAdapter
import com.bytedance.bdoligame.im.adapter.PreviewPagerAdapter
import com.bytedance.bdoligame.im.chat.BarHelper
import com.bytedance.bdoligame.im.model.ImageItem
import com.bytedance.bdoligame.im.view.CenterLayoutManager
import com.bytedance.bdoligame.im.view.SpacingItemDecoration
import com.bytedance.mpaas.im.base.util.ToastUtils

/**
 * 图片预览的Activity
 */
class PreviewImgActivity : BaseActivity() {

    companion object {
        private val TAG = PreviewImgActivity::class.java.simpleName
        /**
         * Lists handed from start to onCreate; they are held in static fields rather than the
         * Intent and are nulled by onCreate once read.
         */
        private var sharedPreviewImgs: List<ImageItem>? = null
        private var sharedSelectedImgs: List<ImageItem>? = null
        /**
         * 保存图片原有的 pos，finish 时恢复
         */
        private var originalPositions: MutableList<Int>? = null
        /**
         * Stores the lists and launches for a result with request code 100; an index of -1 becomes
         * the first page. When selected is null or empty, the preview list is rebuilt from imgs,
         * and each item's old pos is saved so finish can restore it: items with pos 5, 8, 12
         * become 0, 1, 2, with [5, 8, 12] saved.
         */
        fun start(activity: Activity, raw: Boolean, imgs: List<ImageItem>?, selected:
        List<ImageItem>? = null, index: Int = -1) {
            sharedSelectedImgs = imgs
            var list: List<ImageItem>? = selected
            if (list == null || list.isEmpty()) {
                // 没有传入 selected 时，用 imgs 构建预览列表，并记录每张图原来的 pos
                val imgList = ArrayList<ImageItem>(sharedSelectedImgs?.size ?: 0)
                list = imgList
                originalPositions = ArrayList(sharedSelectedImgs?.size ?: 0)
                sharedSelectedImgs?.let {
                    for ((i, item) in it.withIndex()) {
                        originalPositions?.add(item.pos)
                        // pos must equal the item's index in the preview list, because
                        // onBottomItemClicked scrolls the pager to item.pos.
                        item.pos = i
                        imgList.add(item)
                    }
                }
            }
            sharedPreviewImgs = list
            val index2 = if (index == -1) 0 else index
            val intent = Intent(activity, PreviewImgActivity::class.java)
            intent.putExtra("raw", raw)
            intent.putExtra("index", index2)

            activity.startActivityForResult(intent, 100)
        }
    }

    private var previewImgs: List<ImageItem>? = null

    /**
     * Images in the bottom strip; their count drives the send button text and the limit of 9 in
     * toggleCurrentSelection.
     */
    private var selectedImgs: List<ImageItem>? = null

    internal lateinit var previewAdapter: PreviewPagerAdapter
    private lateinit var bottomAdapter: PreviewAdapter

    /**
     * Index of the page currently shown in previewImgs; sendImages uses it when nothing is
     * selected, and toggleCurrentSelection reads it.
     */
    private var currentIndex:Int = 0

    /**
     * Activity 的工具栏控制，是否显示的工具类
     */
    internal lateinit var barHelper: BarHelper

    private var rawImg = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window = window
        BarHelper.setFullscreen(window, true)
        setContentView(R.layout.activity_preview_img)

        // The shared lists are copied and the companion slots cleared before initViews, which
        // builds both adapters from these fields.
        previewImgs = sharedPreviewImgs
        selectedImgs = sharedSelectedImgs
        sharedPreviewImgs = null
        sharedSelectedImgs = null
        currentIndex = intent?.getIntExtra("index", 0)!!
        rawImg = intent?.getBooleanExtra("raw", true)!!
        initViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * 在 Activity 获取到焦点的时候，按工具栏是否显示来设置窗口
     * @param hasFocus Boolean
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each time focus returns, fullscreen is reapplied according to whether the bars are
        // currently visible.
        if (hasFocus) {
            val window: Window = window
            BarHelper.setFullscreen(window, barHelper.isVisible())
        }
    }

    private fun initViews() {
        // Created first because onWindowFocusChanged and the image-tap listener both read it.
        barHelper = BarHelper(window)

        //是否为原图，默认使用原图
        findViewById<TextView>(R.id.tv_select_raw_img).isSelected = rawImg
        updateSendButton()

        //底部选中的图片的 rv
        val bottomPreview = findViewById<RecyclerView>(R.id.rv_bottom_preview)
        bottomPreview.addItemDecoration(SpacingItemDecoration())
        bottomPreview.layoutManager = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
        bottomAdapter = PreviewAdapter(selectedImgs as MutableList<ImageItem>?)
        bottomPreview.adapter = bottomAdapter
        val preview = findViewById<RecyclerView>(R.id.rv_preview)
        preview.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        previewAdapter = PreviewPagerAdapter(previewImgs)
        preview.adapter = previewAdapter
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(preview)
        preview.addOnScrollListener(PreviewScrollListener(preview, this))
        preview.scrollToPosition(currentIndex)
        // Called last because it needs bottomAdapter. The size label and badge are synced with the
        // start page directly, because scrollToPosition gives PreviewScrollListener no idle state
        // to report.
        onPageChanged(currentIndex)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(PreviewBackClickListener(this))
        findViewById<TextView>(R.id.tv_select_raw_img).setOnClickListener(PreviewRawToggleClickListener(this))
        findViewById<TextView>(R.id.tv_raw_img_size).setOnClickListener(RawImgSizeClickListener(this))
        findViewById<TextView>(R.id.tv_is_selected).setOnClickListener(PreviewSelectClickListener(this))
        //点击图片切换是否显示导航栏和状态栏
        previewAdapter.setListener(PreviewBarToggleClickListener(this))
        //bottomItem 的点击
        bottomAdapter.setItemClickListener(PreviewImgItemClickListener(this))
        findViewById<TextView>(R.id.tv_send_img).setOnClickListener(PreviewImgButtonListener(this))
    }

    /**
     * 切换页面的时候被调用，更新原图大小和选中角标
     * @param position Int
     */
    fun onPageChanged(position: Int) {
        // Does nothing for an empty preview list. If bottomAdapter.selectImage reports true, the
        // badge shows the item's 1-based place in selectedImgs (indexOf 2 shows "3") and the strip
        // scrolls there; otherwise the badge is cleared.
        previewImgs?.apply {
            if (isEmpty()) return
            val item = this.get(position)
            updateRawSize(item.fileSize)
            selectedImgs?.apply {
                if (bottomAdapter.selectImage(item)) {
                    val indexOf = indexOf(item)
                    updateSelectedBadge(indexOf)
                    findViewById<RecyclerView>(R.id.rv_bottom_preview)
                        .smoothScrollToPosition(indexOf)
                } else {
                    updateSelectedBadge(-1)
                }
            }
            currentIndex = position
        }

    }


    /**
     * 点击底部 rv_bottom_preview 的图片，跳转到对应的预览位置
     * @param position Int
     */
    fun onBottomItemClicked(position: Int) {
        // position indexes selectedImgs, not previewImgs; the pager is moved to item.pos, and
        // items absent from the preview list are ignored.
        previewImgs?.apply {
            if (isEmpty()) return
            selectedImgs?.apply {
                val item = this[position]
                if (previewImgs!!.contains(item)) {
                    updateSelectedBadge(position)
                    //切换这张图的大小
                    updateRawSize(item.fileSize)
                    bottomAdapter.selectPosition(position)
                    findViewById<RecyclerView>(R.id.rv_preview).scrollToPosition(item.pos)
                    findViewById<RecyclerView>(R.id.rv_bottom_preview)
                        .smoothScrollToPosition(position)
                    currentIndex = item.pos
                }
            }

        }
    }

    /**
     * 显示图片的原图大小
     * @param size Float
     */
    private fun updateRawSize(size: Float) {
        findViewById<TextView>(R.id.tv_raw_img_size).text =
            getString(R.string.im_preview_img_raw_img,
                FileUtils.formatFileSize(size))
    }

    /**
     * 更新选中角标的序号
     * @param position Int
     */
    private fun updateSelectedBadge(position: Int) {
        // A negative position clears and deselects the badge; otherwise it is numbered from 1, so
        // position 0 shows "1".
        findViewById<TextView>(R.id.tv_is_selected).isSelected = position >= 0
        findViewById<TextView>(R.id.tv_is_selected).text =
            if (position >= 0) "${(position + 1)}" else ""
    }

    /**
     * 点击 tv_select_raw_img是否展示原图
     */
    fun toggleRawImg() {
        // Only flips the flag and the checkbox; sendImages and finish read the value later.
        rawImg = !rawImg
        findViewById<TextView>(R.id.tv_select_raw_img).isSelected = rawImg
    }

    /**
     * 更新发送按钮的数量
     */
    fun updateSendButton() {
        //如果为空，上面的rv_bottom_preview不显示，发送按钮显示默认的内容
        if (selectedImgs.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rv_bottom_preview).visibility = View.GONE
            findViewById<TextView>(R.id.tv_send_img).text = getString(R.string.im_common_send)
        } else {
            // 显示(上面的RecyclerView)
            findViewById<RecyclerView>(R.id.rv_bottom_preview).visibility = View.VISIBLE
            //切换选中的按钮并显示张数
            findViewById<TextView>(R.id.tv_send_img).text =
                String.format(getString(R.string.im_common_send_by_size, selectedImgs?.size))
        }
    }

    /**
     * 点击发送是调用
     */
    fun sendImages() {
        // Does nothing without preview images. With no selection, only the current page's path is
        // sent; otherwise every path in selectedImgs order is sent, together with the raw flag.
        previewImgs?.apply {
            if (previewImgs == null || previewImgs!!.isEmpty()) return
            val paths = ArrayList<String>()
            val selected = selectedImgs
            if (selected == null || selected.isEmpty()) {
                paths.add(previewImgs!![currentIndex].filePath)
            } else {
                for (item in selected) {
                    paths.add(item.filePath)
                }
            }

            ChatRoomActivity.startWithMedia(this@PreviewImgActivity, paths, rawImg)
        }
    }

    override fun finish() {
        val data = Intent()
        data.putExtra("raw", rawImg)
        // Saved positions are written back by index, so the first preview item gets
        // originalPositions[0]; the list is then nulled so they are not applied twice.
        originalPositions?.let {
            if (it.isNotEmpty()) {
                previewImgs?.let { images ->
                    for ((i, image) in images.withIndex()) {
                        image.pos = it[i]
                    }
                }
                originalPositions = null
            }
        }

        setResult(Activity.RESULT_OK, data)
        super.finish()
    }

    /**
     * 切换当前图片的选中状态，最多选 9 张
     */
    fun toggleCurrentSelection() {
        // Flips the current page's isSelected. Below 9 selections the badge shows size + 1 (3
        // chosen shows "4") and the item joins the strip. At 9 the flip is undone and a toast is
        // shown. Deselecting clears the badge and removes the item.
        previewImgs?.apply {
            val item = get(currentIndex)
            item.isSelected = !item.isSelected
            selectedImgs?.apply {
              if (item.isSelected) {
                  if (size < 9) {
                      updateSelectedBadge(size)
                      bottomAdapter.addImage(item)
                      findViewById<RecyclerView>(R.id.rv_bottom_preview).smoothScrollToPosition(size -1)
                  } else {
                      item.isSelected = !item.isSelected
                      ToastUtils.show(this@PreviewImgActivity, getString(R.string.im_common_img_selected_over, 9))
                  }
              } else {
                  updateSelectedBadge(-1)
                  bottomAdapter.removeImage(item)
              }
                // Runs after every outcome, including when the limit was hit, so the send count
                // stays current.
                updateSendButton()
            }
        }
    }
}
