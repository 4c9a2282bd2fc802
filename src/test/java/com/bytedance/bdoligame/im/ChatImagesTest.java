/*
 * Exercises sending and viewing chat images. Helpers write real PNG files to shadowed external
 * storage and expose them through a ContentProvider registered under the MediaStore authority, so
 * the album reads them as the device's gallery. Started activities are rebuilt by hand from their
 * recorded intents, and results are fed back with newIntent. The checks use StubServer's upload
 * and message logs and view counts. A second test fills the album's nine-picture limit and taps
 * the last pick again.
 */
package com.bytedance.bdoligame.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.im.activity.ChatRoomActivity;
import com.bytedance.bdoligame.im.activity.ImgListActivity;
import com.bytedance.bdoligame.im.activity.LargeImgActivity;
import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.mpaas.im.IImService;
import com.bytedance.mpaas.im.IMStateCenter;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Images in the chat: two pictures picked from the device's album are uploaded and sent and show
 * as image messages without the upload overlay; tapping one opens the large view, whose save puts it
 * in the gallery; after IM logs in again both pictures come from the server and show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatImagesTest {

    /**
     * Writes a 40x30 PNG into DCIM/Camera under the external storage directory. The mkdirs result
     * is ignored, and an existing file of the same name is overwritten.
     */
    static File picture(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's gallery holds these 40x30 pictures, modified in this order. */
    static void gallery(File... pictures) {
        // One row per file, with DATE_MODIFIED numbered 1, 2, … in argument order and WIDTH/HEIGHT
        // fixed at 40x30 to match the written bitmaps.
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT});
        for (int i = 0; i < pictures.length; i++) {
            images.addRow(new Object[]{pictures[i].getName(), pictures[i].getPath(), pictures[i].length(), i + 1L, 40, 30});
        }
        // The cursor is handed over through a static field because the provider instance is
        // created by Robolectric. Registering under MediaStore.AUTHORITY routes the app's media
        // queries to Gallery.
        Gallery.images = images;
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    static int imageMessages(ChatRoomActivity chat) {
        return shown(chat, R.id.iv_msg_img_content);
    }

    /**
     * Counts the views with this id among those MessagesTabTest.find returns from the room's decor
     * view.
     */
    static int shown(ChatRoomActivity chat, int id) {
        int count = 0;
        for (View view : MessagesTabTest.find(chat.getWindow().getDecorView(), View.class, new ArrayList<>())) {
            if (view.getId() == id) {
                count++;
            }
        }
        return count;
    }

    /** The image messages of the room that have their picture set. */
    static int pictures(ChatRoomActivity chat) {
        int count = 0;
        for (SimpleDraweeView view : MessagesTabTest.find(chat.getWindow().getDecorView(), SimpleDraweeView.class, new ArrayList<>())) {
            // A set controller counts as a picture having been requested for that image message.
            count += view.getId() == R.id.iv_msg_img_content && view.getController() != null ? 1 : 0;
        }
        return count;
    }

    /** The device's media store, holding the pictures the test puts there. */
    public static class Gallery extends ContentProvider {
        public static Cursor images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri) ? images : null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void twoPicturesFromTheAlbumAreSentAndTheLargeViewSavesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The album and the save both need mounted external storage and the granted permissions,
        // or they would not read or write the files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        gallery(picture("first.png"), picture("second.png"));

        // openChat returns once IM is connected with four stored messages. The wait below makes
        // sure all four are rendered before the "more" panel is used.
        ActivityController<ChatRoomActivity> controller = ChatRoomTest.openChat();
        ChatRoomActivity chat = controller.get();
        MessagesTabTest.await(() -> ChatRoomTest.messageTexts(chat).size() == 4);

        // the "more" panel's picture button opens the album
        chat.findViewById(R.id.iv_input_type_more).performClick();
        chat.findViewById(R.id.iv_input_optional_img).performClick();
        Intent albumIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImgListActivity.class.getName(), albumIntent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the album is built from the recorded
        // intent.
        ImgListActivity album = Robolectric.buildActivity(ImgListActivity.class, albumIntent).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_img_list);
        MessagesTabTest.await(() -> grid.getChildCount() == 2);

        // pick both and send: the chat gets them and sends them as image messages
        grid.getChildAt(0).findViewById(R.id.tv_is_selected).performClick();
        grid.getChildAt(1).findViewById(R.id.tv_is_selected).performClick();
        album.findViewById(R.id.tv_send_img).performClick();
        Intent back = shadowOf(album).getNextStartedActivity();
        // The album's outgoing intent is delivered to the existing room through onNewIntent, the
        // same path a returning album takes.
        controller.newIntent(back);
        // Both files must be uploaded and then stored on the server as two messages with the "2:"
        // prefix before the room is checked for two image views.
        MessagesTabTest.await(() -> StubServer.imUploads() == 2);
        MessagesTabTest.await(() -> StubServer.imMessages(ChatRoomTest.CONVERSATION).stream().filter(m -> m.startsWith("2:")).count() == 2);
        MessagesTabTest.await(() -> imageMessages(chat) == 2);
        // sent: neither picture keeps the upload overlay
        MessagesTabTest.await(() -> shown(chat, R.id.ll_sending_progress) == 0);

        // tapping an image opens the large view; save writes it to the gallery
        View image = null;
        // Keeps the last matching view, so the tap goes to the last image message in tree order.
        for (View view : MessagesTabTest.find(chat.getWindow().getDecorView(), View.class, new ArrayList<>())) {
            if (view.getId() == R.id.iv_msg_img_content) {
                image = view;
            }
        }
        image.performClick();
        Intent largeIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(LargeImgActivity.class.getName(), largeIntent.getComponent().getClassName());
        LargeImgActivity large = Robolectric.buildActivity(LargeImgActivity.class, largeIntent).setup().get();
        large.findViewById(R.id.iv_download_img).performClick();
        // The image directory must hold exactly one file, with the im_ prefix, after the save. A
        // file left there from earlier would break the length check.
        File gallery = new File(FileUtils.getImageDir());
        MessagesTabTest.await(() -> gallery.listFiles() != null && gallery.listFiles().length == 1
                && gallery.listFiles()[0].getName().startsWith("im_"));
        MessagesTabTest.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));

        // IM logged out and in again: the pictures come back from the server and show
        IImService im = ServiceManager.getService(IImService.class);
        // Logging out and in drops the session and syncs again. Six stored messages means the four
        // in history plus the two images came back from the server.
        im.toLoginOut();
        im.toLogin();
        MessagesTabTest.await(() -> IMStateCenter.isImConnected()
                && ConversationManager.getInstance().getMessages(ChatRoomTest.CONVERSATION).size() == 6);
        Intent again = new Intent(app, ChatRoomActivity.class).putExtra("conversation_id", ChatRoomTest.CONVERSATION);
        // A new room instance renders from the reloaded store, so both image views must get their
        // controller again.
        ChatRoomActivity reopened = Robolectric.buildActivity(ChatRoomActivity.class, again).setup().get();
        MessagesTabTest.await(() -> pictures(reopened) == 2);
    }

    @Test
    public void aQuickSecondTapOnTheNinthPickedPictureDoesNotCrashTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only read permission is needed: this test picks pictures but never sends or saves them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File[] pictures = new File[9];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = picture("picture" + (i + 1) + ".png");
        }
        gallery(pictures);

        // the chat's album, nine pictures at most: the ninth picked is tapped again at once
        ImgListActivity album = Robolectric.buildActivity(ImgListActivity.class, new Intent(app, ImgListActivity.class)).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_img_list);
        MessagesTabTest.await(() -> grid.getChildCount() == 9);
        // Selects all nine, the album's maximum, in grid order.
        for (int i = 0; i < 9; i++) {
            grid.getChildAt(i).findViewById(R.id.tv_is_selected).performClick();
        }
        // A second tap on the ninth pick. The test passes if nothing throws and the ninth cell
        // still reads as selected afterwards.
        grid.getChildAt(8).findViewById(R.id.tv_is_selected).performClick();
        MessagesTabTest.await(() -> grid.getChildAt(8).findViewById(R.id.tv_is_selected).isSelected());
    }
}
