/*
 * Drives the profile editor end to end against the stub server and draws real pixels in native
 * graphics mode. The only input image is a 400x200 photo, red on the left and blue on the right.
 * After a quarter clockwise turn and a square crop, red must sit above blue, so redAboveBlue can
 * tell from any drawn or uploaded bitmap that the turn and the upload reached it. The first test
 * sets name, gender and birth year once each, then replaces the avatar from the camera and from
 * the album. The second checks that an uncached large avatar saves nothing.
 */
package com.bytedance.bdoligame.mine.view.activity;

import static com.bytedance.bdoligame.mine.MineTestSupport.await;
import static com.bytedance.bdoligame.mine.MineTestSupport.awaitStarted;
import static com.bytedance.bdoligame.mine.MineTestSupport.drawn;
import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static com.bytedance.bdoligame.mine.MineTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.im.ChatImagesTest;
import com.bytedance.bdoligame.im.activity.ImgListActivity;
import com.bytedance.bdoligame.mine.MineTestSupport;
import com.bytedance.bdoligame.mine.widegt.datapicker.DatePickerView;
import com.bytedance.bdoligame.ui.view.bottomnavigation.BottomNavigationView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;

import stubserver.StubServer;

/** The profile editor: name, gender and birth year once, and a new avatar through the crop editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyUserInfoTest {

    /**
     * Popups are not reached through the view tree; the application's shadow keeps the most
     * recently shown PopupWindow, and every popup below is taken from there.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Writes a 400x200 picture, red on the left half and blue on the right. */
    private static void writePhoto(String path) throws Exception {
        // eraseColor fills the whole bitmap blue first; the rectangle from x 0 to 200 then paints
        // the left half red and leaves 200 to 400 blue.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 200, 200, red);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the colours survive the write unchanged; the quality argument
            // does not apply to PNG.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Whether the top colour is red and the bottom one blue, as in the uploaded avatar. */
    private static boolean redAboveBlue(int top, int bottom) {
        // The thresholds of 200 and 60 on the 0 to 255 channels accept near-pure red over
        // near-pure blue while allowing for scaling and blending; for example 0xffff0000 above
        // 0xff0000ff passes, and the reverse fails.
        return Color.red(top) > 200 && Color.blue(top) < 60 && Color.blue(bottom) > 200 && Color.red(bottom) < 60;
    }

    /** Whether the view draws the uploaded avatar: red above its middle and blue below. */
    private static boolean drawsRedAboveBlue(View view) {
        Bitmap drawn = drawn(view);
        // Samples the centre column at 35% and 65% of the height, for example y 35 and y 65 on a
        // 100-pixel view, away from the middle line where the colours meet. When drawn returns
        // null, the result is false, so await keeps polling.
        return drawn != null && redAboveBlue(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() * 35 / 100),
                drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() * 65 / 100));
    }

    /** Turns the picture a quarter clockwise in the editor, crops and uploads it; returns the intent back to the profile editor. */
    private static Intent turnCropAndUpload(Intent toCrop) throws Exception {
        // visible() attaches the window so the editor image is laid out; the await then holds
        // until the picture has loaded before any button is pressed.
        AvatarEditorActivity crop = Robolectric.buildActivity(AvatarEditorActivity.class, toCrop).setup().visible().get();
        await(() -> ((ImageView) crop.findViewById(R.id.avatar_editor_img)).getDrawable() != null);
        // Runs whatever the main looper has queued before the turn and confirm clicks.
        ShadowLooper.idleMainLooper();
        crop.findViewById(R.id.avatar_editor_spin).performClick();
        crop.findViewById(R.id.avatar_editor_confirm).performClick();
        // The confirm click leads to an intent back to the profile editor with the uploaded URL
        // under avatar; awaitStarted waits until the crop screen has started it.
        Intent back = awaitStarted(crop);
        String avatar = back.getStringExtra("avatar");
        // The URL must lie under the stub server's base URL and avatar path; the message shows the
        // actual URL on failure.
        assertTrue(avatar, avatar.startsWith(StubServer.start() + "/img/avatar/"));

        // the uploaded crop is square; turned a quarter clockwise, red is on top and blue below
        Bitmap uploaded;
        // Fetches the uploaded bytes straight from the stub server, so the check does not depend
        // on any image cache.
        try (InputStream in = new URL(avatar).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        // Trace: turning the 400x200 photo a quarter clockwise gives 200x400 with the red half on
        // top; a centred 200x200 square keeps rows 100 to 300, red above and blue below. Sampling
        // at 1/4 and 3/4 of the height lands inside each colour.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        int top = uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 4);
        int bottom = uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() * 3 / 4);
        assertTrue(Integer.toHexString(top) + " above " + Integer.toHexString(bottom), redAboveBlue(top, bottom));
        return back;
    }

    @Test
    public void nameGenderYearAndAvatarAreSavedAndTheMeTabShowsThem() throws Exception {
        MineTestSupport.recordTrackerEvents();
        signIn("13900000021");
        // Main is kept as a controller so it can be paused and stopped while the editor runs, and
        // restarted at the end to take the editor's result.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.menu_nav_me);
        View tab = main.getWindow().getDecorView();
        await(() -> tab.findViewById(R.id.modify_user_info) != null);
        tab.findViewById(R.id.modify_user_info).performClick();
        Intent toEditor = awaitStarted(main);
        mainController.pause().stop();
        ActivityController<ModifyUserInfoActivity> controller = Robolectric.buildActivity(ModifyUserInfoActivity.class, toEditor).setup();
        ModifyUserInfoActivity modify = controller.get();
        // contentView is read straight from the activity; no row is touched until it is visible.
        await(() -> modify.contentView.getVisibility() == View.VISIBLE);
        View gender = modify.findViewById(R.id.modify_user_gender);
        View year = modify.findViewById(R.id.modify_user_year);
        // This number's user has no gender yet, so the row shows the unset label.
        assertEquals("未设置", text(gender, R.id.content));

        // a new name
        modify.findViewById(R.id.modify_user_name).performClick();
        ((EditText) latestPopup().getContentView().findViewById(R.id.modify_username_input_bar)).setText("星河旅人");
        // The new name is typed straight into the latest popup's field and confirmed; the row is
        // then polled until it shows the name.
        latestPopup().getContentView().findViewById(R.id.modify_username_confirm).performClick();
        await(() -> text(modify.findViewById(R.id.modify_user_name), R.id.content).equals("星河旅人"));

        // gender once: chosen, then the row no longer opens the picker
        gender.performClick();
        PopupWindow genderPopup = latestPopup();
        genderPopup.getContentView().findViewById(R.id.sex_female).performClick();
        genderPopup.getContentView().findViewById(R.id.sex_confirm).performClick();
        await(() -> text(gender, R.id.content).equals("女"));
        // Once a gender is set, the row's arrow turns INVISIBLE, and a second tap must not show
        // the same popup again.
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.select_icon).getVisibility());
        gender.performClick();
        assertFalse(genderPopup.isShowing());

        // birth year once
        year.performClick();
        // The date picker is a DialogFragment whose transaction commits on the main looper, so the
        // looper is idled before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) modify.getSupportFragmentManager().findFragmentByTag("DataPickerDialog");
        ((DatePickerView) picker.getDialog().findViewById(R.id.dpv_custom_3)).setSelectedYear(1998);
        picker.getDialog().findViewById(R.id.tv_confirm).performClick();
        // The row shows an age, not the year: the current year by the device clock minus 1998. The
        // expectation is computed the same way, so it holds whenever the test runs.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1998;
        await(() -> text(year, R.id.content).equals(age + " 岁"));
        year.performClick();
        ShadowLooper.idleMainLooper();
        // Birth year can be set only once too: the second tap leaves no picker fragment.
        assertNull(modify.getSupportFragmentManager().findFragmentByTag("DataPickerDialog"));
        // The body posted to the infos path must carry gender 2 for the female choice and
        // birth_year 1998.
        String posted = StubServer.lastBody("/aoligame/users/infos");
        assertTrue(posted, posted.contains("\"gender\":2") && posted.contains("\"birth_year\":1998"));

        // a new avatar: the camera's photo (half red, half blue) goes through rotate and crop
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        modify.findViewById(R.id.user_icon).performClick();
        // With camera and storage permissions granted above, the take-photo choice must start an
        // image-capture intent whose output is a content URI.
        latestPopup().getContentView().findViewById(R.id.avatar_take_photo).performClick();
        Intent capture = awaitStarted(modify);
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        assertEquals("content", ((Uri) capture.getParcelableExtra("output")).getScheme());
        // No camera runs, so the test writes the photo itself to the editor's avatarPath and then
        // delivers RESULT_OK with no data.
        writePhoto(modify.avatarPath);
        shadowOf(modify).receiveResult(capture, Activity.RESULT_OK, null);
        Intent toCrop = awaitStarted(modify);
        // The crop screen receives the same path the photo was written to.
        assertEquals(modify.avatarPath, toCrop.getStringExtra("avatar_path"));
        Intent back = turnCropAndUpload(toCrop);
        String avatar = back.getStringExtra("avatar");

        // back in the editor, which shows the new avatar, and then on the Me tab: name and avatar
        controller.newIntent(back);
        SimpleDraweeView editorIcon = modify.findViewById(R.id.user_icon);
        // The controller's text includes the image URI; the trailing comma makes sure the full URL
        // matches and not only a prefix of a longer one.
        assertTrue(editorIcon.getController().toString().contains("uri=" + avatar + ","));
        // The drawn pixels show that the image was fetched and decoded, not only requested.
        await(() -> drawsRedAboveBlue(editorIcon));
        modify.findViewById(R.id.user_icon).performClick();
        latestPopup().getContentView().findViewById(R.id.avatar_big_picture).performClick();
        Intent large = awaitStarted(modify);
        assertEquals(avatar, large.getStringExtra("iconPath"));
        // saving the large avatar writes the uploaded image to the gallery's folder
        MyLargeIconActivity largeIcon = Robolectric.buildActivity(MyLargeIconActivity.class, large).setup().get();
        await(() -> drawsRedAboveBlue(largeIcon.findViewById(R.id.icon)));
        // The save is only tapped once the image sits in Fresco's disk cache; the second test
        // shows that an uncached save writes nothing.
        await(() -> Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(large.getStringExtra("iconPath"))));
        largeIcon.findViewById(R.id.download_icon).performClick();
        File[] saved = new File[1];
        // Polls for exactly one non-empty file whose name starts with mine_; the lambda keeps the
        // match in a one-element array because it cannot assign a local.
        await(() -> {
            File[] files = new File(FileUtils.getImageDir()).listFiles((dir, name) -> name.startsWith("mine_"));
            return files != null && files.length == 1 && (saved[0] = files[0]).length() > 0;
        });
        try (InputStream in = new URL(avatar).openStream()) {
            // The saved file must be byte for byte the uploaded image.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }

        // then one picture from the album (single mode) goes through the same editor and becomes the avatar
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/picked.png");
        picked.getParentFile().mkdirs();
        writePhoto(picked.getPath());
        // One cursor row gives the picked file's name, path, size, a modified time of 1 and its
        // 400x200 dimensions.
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT});
        images.addRow(new Object[]{"picked.png", picked.getPath(), picked.length(), 1L, 400, 200});
        // The cursor is put on ChatImagesTest.Gallery.images before that provider is registered
        // under the media store authority, so album queries read this row.
        ChatImagesTest.Gallery.images = images;
        Robolectric.buildContentProvider(ChatImagesTest.Gallery.class).create(MediaStore.AUTHORITY);
        modify.findViewById(R.id.user_icon).performClick();
        latestPopup().getContentView().findViewById(R.id.avatar_album).performClick();
        ImgListActivity album = Robolectric.buildActivity(ImgListActivity.class, awaitStarted(modify)).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_img_list);
        await(() -> grid.getChildCount() == 1);
        // Tapping the only cell starts the crop screen straight from the album, with the picked
        // path.
        grid.getChildAt(0).performClick();
        Intent albumCrop = awaitStarted(album);
        assertEquals(picked.getPath(), albumCrop.getStringExtra("avatar_path"));
        avatar = turnCropAndUpload(albumCrop).getStringExtra("avatar");
        // The editor is finished and its result code handed to main by hand, with main restarted
        // and then resumed around it. Robolectric does not carry results between activities that
        // were built separately.
        modify.finish();
        mainController.restart();
        shadowOf(main).receiveResult(toEditor, shadowOf(modify).getResultCode(), null);
        mainController.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("星河旅人", text(tab, R.id.user_name));
        // the avatar view asks Fresco for the uploaded image and draws it; Fresco's fetches go
        // through the app's HTTP layer, the image host's default avatar too
        SimpleDraweeView icon = tab.findViewById(R.id.user_icon);
        assertTrue(icon.getController().toString(), icon.getController().toString().contains("uri=" + avatar + ","));
        await(() -> drawsRedAboveBlue(icon));
        assertTrue(StubServer.requests().toString(), StubServer.requests().contains("GET /img/avatar_default.png"));
    }

    @Test
    public void savingTheLargeAvatarWhileItStillLoadsSavesNothing() throws Exception {
        signIn("13800000001");
        // The stub server holds back the next response for this avatar path by 5000 ms, so the
        // image is still loading when download is tapped.
        StubServer.delayNext("/img/avatar_10001.png", 5000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ModifyUserInfoActivity modify = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        modify.findViewById(R.id.user_icon).performClick();
        latestPopup().getContentView().findViewById(R.id.avatar_big_picture).performClick();
        MyLargeIconActivity largeIcon = Robolectric.buildActivity(MyLargeIconActivity.class, awaitStarted(modify)).setup().get();
        // the avatar is not in the disk cache yet: the page stays and no file is written
        largeIcon.findViewById(R.id.download_icon).performClick();
        // listFiles returns null if the folder does not exist, which also counts as nothing saved.
        File[] saved = new File(FileUtils.getImageDir()).listFiles((dir, name) -> name.startsWith("mine_"));
        assertTrue(saved == null || saved.length == 0);
        assertFalse(largeIcon.isFinishing());
    }
}
