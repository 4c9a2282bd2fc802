/*
 * Shows a dialog that displays a given QR bitmap, with a save button and a close button. onCreate
 * inflates the layout, looks up the views and wires their click handlers, so rootView and the
 * other lateinit views are usable only after the dialog has been created. Saving goes through
 * SaveClickListener, which renders rootView with renderShareImage and hands the bitmap to the
 * ShareAppListener. Pressing back reports onCancel.
 */
package com.bytedance.bdoligame.mine.widegt

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.bdoligame.mine.R

class ShareQrDialog(private val context: Context, private val bitmap: Bitmap,
    internal val listener: ShareAppListener
)
    : Dialog(context, R.style.UpdateCheckDialog) {


    private lateinit var qrImageView: ImageView
    internal lateinit var rootView: View
    private lateinit var saveButton: View
    private lateinit var closeButton: ImageView
    /**
     * Set to the most recent image produced by renderShareImage.
     */
    private var cachedBitmap: Bitmap? = null

    interface ShareAppListener {
        fun onCancel()
        fun onSaved(bitmap: Bitmap)
    }


    override fun onBackPressed() {
        // The default back handling runs before onCancel is reported to the listener.
        super.onBackPressed()
        listener.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_app)
        initViews()
        bindListeners()
    }

    private fun initViews() {
        qrImageView = findViewById(R.id.share_qr_code)
        rootView = findViewById(R.id.root_image)
        saveButton = findViewById(R.id.save_bitmap_button)
        closeButton = findViewById(R.id.close_share_dialog)
        qrImageView.setImageBitmap(bitmap)
        // The attributes are read, changed and assigned back so the window applies the 0.3 dim;
        // with no window, nothing changes.
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.dimAmount = 0.3f
        window?.attributes = params
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false)
    }


    private fun bindListeners() {
        saveButton.setOnClickListener(SaveClickListener(this))
        closeButton.setOnClickListener(DialogCancelListener(this))
    }


    // Draws the view into a new bitmap, temporarily switching the button text to the scan hint.
    internal fun renderShareImage(view: View): Bitmap {
        val shareButton = view.findViewById<TextView>(R.id.save_bitmap_button_text)
        shareButton.text = context.getString(R.string.scan_share_qr_code)
        // The size comes from the view's last layout; a view with zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            view.width, view.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // Lays the view out at its current size before drawing it onto the white background.
        view.layout(0, 0, view.width, view.height)
        view.draw(canvas)
        shareButton.text = context.getString(R.string.save_share_qr_code)
        // Keeps a reference to the new image in addition to returning it.
        cachedBitmap = bitmap
        return bitmap
    }
}
