/*
 * Image picker screen. It reads the selection limit from its launch intent, builds a four-column
 * image grid and an album list, then loads album folders off the main thread through
 * LoadFoldersTask. Results come back through FolderLoadListener and ImageListUpdater, which fill
 * folderList and imageList and refresh the adapters. The listener and Runnable classes in the
 * package call its internal methods to switch albums, preview, toggle the original-image flag and
 * send. The selected images are held by imgListAdapter, and updateSelectionBar redraws the bottom
 * bar from them; a limit of 1 hides that bar entirely.
 */
package com.bytedance.bdoligame.im.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.bdoligame.common.util.AppExecutors
import com.bytedance.bdoligame.common.util.FileUtils
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.adapter.AlbumAdapter
import com.bytedance.bdoligame.im.adapter.ImgListAdapter
import com.bytedance.bdoligame.im.chat.PopupWindowHelper
import com.bytedance.bdoligame.im.model.FolderInfo
import com.bytedance.bdoligame.im.model.ImageItem
import com.bytedance.bdoligame.im.view.DividerItemDecoration
import com.bytedance.bdoligame.im.view.ImgGridSpacingDecoration
import com.bytedance.router.SmartRouter

import app.ui.lifecycle.BaseActivity

class ImgListActivity : BaseActivity() {

    internal lateinit var imgListAdapter: ImgListAdapter
    private lateinit var imgAlbumAdapter: AlbumAdapter
    internal lateinit var popupWindowHelper: PopupWindowHelper
    /**
     * Null until folders load, then the imgList of the folder currently shown; onAlbumSelected
     * swaps it.
     */
    internal var imageList: List<ImageItem>? = null
    /**
     * Set only by ImageListUpdater after a non-empty load; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var folderList: List<FolderInfo>
    /**
     * -1 means the extra was absent; initFromIntent replaces that with 9.
     */
    internal var maxSelectCount = -1
    internal var selectType = -1
    /**
     * Original-image flag, passed on to the preview and chat screens.
     */
    internal var rawSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_img_list)
        // Must run before setupViews, which sizes ImgListAdapter and decides whether to show the
        // bottom bar from maxSelectCount.
        initFromIntent()
        setupViews()
        // Loading starts only after setupViews, because the result path calls updateAdapters,
        // which needs both lateinit adapters.
        AppExecutors.getInstance().ioExecutor.execute(LoadFoldersTask(this))
    }

    private fun initFromIntent() {
        maxSelectCount = intent.getIntExtra("maxSelectCount", -1)
        selectType = intent.getIntExtra("selectType", -1)
        // For example, no extra gives 9, while an explicit 1 is kept and selects single-pick mode;
        // selectType stays -1 when absent.
        if (maxSelectCount == -1) {
            maxSelectCount = 9
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a RESULT_OK result with code 100 is handled. The "raw" extra, which defaults to the
        // current flag, sets the toggle, then the grid and bar are redrawn from the adapter's
        // selection; a null intent here throws.
        if (resultCode == RESULT_OK && requestCode == 100) {
            updateRawSelected(intent!!.getBooleanExtra("raw", rawSelected))
            imgListAdapter.notifyDataSetChanged()
            updateSelectionBar(imgListAdapter.selectedImgs)
        }
    }

    override fun onBackPressed() {
        // Back first collapses an open album popup; only when it is already collapsed does it
        // cancel and close the screen.
        if (popupWindowHelper.isExpanded()) {
            popupWindowHelper.hide()
        } else {
            setResult(RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    private fun setupViews() {
        popupWindowHelper =
            PopupWindowHelper(window.decorView)

        val rvImgList = findViewById<RecyclerView>(R.id.rv_img_list).apply {
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            addItemDecoration(ImgGridSpacingDecoration(this@ImgListActivity))
            layoutManager = GridLayoutManager(this@ImgListActivity, 4)
            // The adapter is given the selection limit, so initFromIntent must already have run.
            imgListAdapter = ImgListAdapter(maxSelectCount)
            adapter = imgListAdapter
        }

        val rvImgAlbum = findViewById<RecyclerView>(R.id.rv_img_album).apply {
            setHasFixedSize(true)
            // Dividers are drawn only between album rows, not before the first row or after the
            // last.
            val divider = DividerItemDecoration(this@ImgListActivity, 1).also {
                it.setDrawLast(false)
                it.setDrawFirst(false)
                it.setDivider(ContextCompat.getDrawable(this@ImgListActivity, R.drawable.shape_im_item_album_divider))
            }
            addItemDecoration(divider)
            layoutManager = LinearLayoutManager(this@ImgListActivity)
            imgAlbumAdapter = AlbumAdapter()
            adapter = imgAlbumAdapter
        }

        findViewById<TextView>(R.id.tv_back).setOnClickListener(
            BackClickListener(
                this
            )
        )
        findViewById<LinearLayout>(R.id.ll_selected_album).setOnClickListener(
            SubmitClickListener(this)
        )
        imgAlbumAdapter.setListener(ItemClickListener(
            this
        ))
        imgListAdapter.setListener(ImgSelectListener(
            this
        ))
        findViewById<TextView>(R.id.tv_preview).setOnClickListener(
            ThrottleClickListener(
                this
            )
        )

        // Single-pick mode hides the whole bottom bar, and its raw, size and send listeners are
        // never attached.
        if (maxSelectCount == 1) {
            findViewById<ConstraintLayout>(R.id.bottom_bar).visibility = View.GONE
        } else {
            // 原图与尺寸
            findViewById<TextView>(R.id.tv_raw_img_size).setOnClickListener(
                ToggleClickListener(
                    this
                )
            )
            // 原图
            findViewById<TextView>(R.id.tv_select_raw_img).setOnClickListener(
                RawToggleListener(
                    this
                )
            )
            // 发送
            findViewById<TextView>(R.id.tv_send_img).setOnClickListener(
                ImgListClickListener(
                    this
                )
            )
            // Sets the initial bar from whatever the new adapter reports as selected.
            updateSelectionBar(imgListAdapter.selectedImgs)
        }
    }

    /**
     * Returns a path list under "data" with RESULT_OK and closes the screen. The list is empty if
     * imageList, the item or its path is null, and an out-of-range position throws.
     */
    internal fun finishWithImage(position: Int) {
        val intent = Intent()
        val d = ArrayList<String>()
        if (imageList?.get(position)?.filePath != null) {
            d.add(imageList?.get(position)?.filePath!!)
        }
        intent.putExtra("data", d)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Opens the editor route with the item's path as "avatar_path"; the path is null when
     * imageList is null.
     */
    internal fun openImageEditor(position: Int) {
        val intent = SmartRouter.buildRoute(this, "//mine/editorImage").buildIntent()
        val filePath: String? = imageList?.get(position)?.filePath
        intent.putExtra("avatar_path", filePath)
        startActivity(intent)
    }

    /**
     * Ignored while no images are shown, so before loading, or for an empty folder, both the flag
     * and the button state stay unchanged.
     */
    internal fun updateRawSelected(select: Boolean) {
        if (imageList.isNullOrEmpty()) {
            return
        }
        rawSelected = select
        val switchBtn = findViewById<TextView>(R.id.tv_select_raw_img)
        switchBtn.isSelected = rawSelected
    }

    internal fun updateAdapters() {
        imgListAdapter.onSelectionChanged(imageList)
        imgAlbumAdapter.setFolders(folderList)
    }

    internal fun onAlbumSelected(position: Int, img: View) {
        val folder = folderList[position]
        // Folders are matched by name, so tapping an album whose name equals the current title
        // does nothing, even if it is a different folder.
        if (folder.name == findViewById<TextView>(R.id.tv_img_album).text.toString()) {
            return
        }
        findViewById<TextView>(R.id.tv_img_album).text = folder.name
        imageList = folder.imgList
        popupWindowHelper.hide()
        // The grid refresh is posted on the tapped view to run 300 ms later instead of at once.
        img.postDelayed(AdapterRefreshTask(this), 300L)
    }

    internal fun launchPreview(position: Int) {
        val selectImages = imgListAdapter.selectedImgs
        // Previews the whole current list starting at position, along with the current selection.
        PreviewImgActivity.start(this, rawSelected, selectImages, imageList, position)
    }

    internal fun previewSelectedImages() {
        val selectImages = imgListAdapter.selectedImgs
        // Previews only the selected images.
        PreviewImgActivity.start(this, rawSelected, selectImages)
    }

    internal fun openChatRoom() {
        // Collects the selected paths in adapter order.
        val paths = ArrayList<String>(imgListAdapter.selectedImgs.size)
        for (image in imgListAdapter.selectedImgs) {
            paths.add(image.filePath)
        }
        ChatRoomActivity.startWithMedia(this, paths, rawSelected)
    }

    /**
     * With a selection, it enables preview and send, puts the count on send and the summed size on
     * the raw label. For example, fileSize values 1000 and 2500 add up to 3500f for
     * formatFileSize, while a total of 0 leaves the size label unchanged. With nothing selected,
     * both buttons are disabled and the labels are reset.
     */
    internal fun updateSelectionBar(selectImages: List<ImageItem>) {
        val selectSize = selectImages.size
        if (selectSize > 0) {
            findViewById<TextView>(R.id.tv_preview).isEnabled = true
            var fileSize = 0f
            for (img in selectImages) {
                fileSize += img.fileSize
            }
            if (fileSize > 0) {
                findViewById<TextView>(R.id.tv_raw_img_size).text =
                    getString(
                        R.string.im_img_list_raw_img_total_size,
                        FileUtils.formatFileSize(fileSize)
                    )
            }
            findViewById<TextView>(R.id.tv_send_img).isEnabled = true
            findViewById<TextView>(R.id.tv_send_img).text = getString(
                R.string.im_common_send_by_size,
                selectSize
            )
        } else {
            findViewById<TextView>(R.id.tv_preview).isEnabled = false
            findViewById<TextView>(R.id.tv_raw_img_size).text = getString(R.string.im_img_list_raw_img)
            findViewById<TextView>(R.id.tv_send_img).isEnabled = false
            findViewById<TextView>(R.id.tv_send_img).text = getString(R.string.im_common_send)
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, ImgListActivity::class.java))
        }
    }

}
