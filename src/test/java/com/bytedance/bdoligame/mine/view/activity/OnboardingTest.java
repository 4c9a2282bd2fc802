/*
 * Checks where sign-in leads and the onboarding that follows. signIn returns the intent started
 * after signing in: a new number gets the interest page with source 0 and the main scheme as the
 * next stop, while a known one goes to main. The second test fills in gender and birth year, then
 * genres, and counts POSTs to the infos path on the stub server: none while the year is missing,
 * one after the first page, two after genres. A later splash launch must go straight to main.
 */
package com.bytedance.bdoligame.mine.view.activity;

import static com.bytedance.bdoligame.mine.MineTestSupport.await;
import static com.bytedance.bdoligame.mine.MineTestSupport.awaitStarted;
import static com.bytedance.bdoligame.mine.MineTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.MainActivity;
import com.bytedance.bdoligame.R;
import com.bytedance.bdoligame.SplashActivity;
import com.bytedance.bdoligame.common.util.PreferenceUtils;
import com.bytedance.bdoligame.mine.widegt.datapicker.DatePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** After sign-in: a new user passes gender, birth year and game genres; a known one goes to main. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static final String INFOS = "/aoligame/users/infos";

    /**
     * Counts logged requests that begin with POST and the infos path; any query string after the
     * path still matches.
     */
    private static long postsToInfos() {
        return StubServer.requests().stream().filter(r -> r.startsWith("POST " + INFOS)).count();
    }

    @Test
    public void aNewNumberGoesToTheGenderPageAndAKnownOneWithGenresToMain() throws Exception {
        Intent next = signIn("13900000011");
        assertEquals(UserInterestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("source", -1));
        assertEquals("//app/main", next.getStringExtra("nextScheme"));

        next = signIn("13800000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void genderBirthYearAndGenresArePostedThenMainAndTheNextLaunchGoesStraightThere() throws Exception {
        // The interest page is built from the very intent sign-in started, so it gets the same
        // extras.
        UserInterestActivity interest = Robolectric.buildActivity(UserInterestActivity.class, signIn("13900000012"))
                .setup().get();

        // no birth year: the hint toast, nothing posted
        interest.findViewById(R.id.boy_select).performClick();
        // Only the gender is picked, so submit must refuse with the hint toast.
        interest.findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(interest.getString(R.string.user_interest_empty),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // Zero posts shows that the refusal came before any request.
        assertEquals(0, postsToInfos());

        // the year picker
        interest.findViewById(R.id.year_view).performClick();
        ShadowLooper.idleMainLooper();
        // The looper was idled above so the picker's fragment transaction has committed and the
        // tag lookup finds it.
        DialogFragment picker = (DialogFragment) interest.getSupportFragmentManager().findFragmentByTag("DataPickerDialog");
        assertNotNull(picker);
        ((DatePickerView) picker.getDialog().findViewById(R.id.dpv_custom_3)).setSelectedYear(1998);
        picker.getDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // This page shows the bare year, not an age.
        assertEquals("1998", ((TextView) interest.findViewById(R.id.user_year)).getText().toString());

        interest.findViewById(R.id.submit).performClick();
        Intent toGenres = awaitStarted(interest);
        assertEquals(GameInterestActivity.class.getName(), toGenres.getComponent().getClassName());
        String posted = StubServer.lastBody(INFOS);
        // gender 1 matches the boy choice made first.
        assertTrue(posted, posted.contains("\"gender\":1") && posted.contains("\"birth_year\":1998"));

        // the genres: two picked, then main
        GameInterestActivity genres = Robolectric.buildActivity(GameInterestActivity.class, toGenres).setup().get();
        RecyclerView list = genres.findViewById(R.id.game_interest_recycle_view);
        await(() -> list.getChildCount() == 6);
        assertEquals("动作", ((TextView) list.getChildAt(0).findViewById(R.id.game_genres)).getText().toString());
        // Children 1 and 3, the second and fourth genres, must be posted as ids 2 and 4.
        list.getChildAt(1).performClick();
        list.getChildAt(3).performClick();
        genres.findViewById(R.id.submit_game_interest).performClick();
        Intent toMain = awaitStarted(genres);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(genres.isFinishing());
        posted = StubServer.lastBody(INFOS);
        assertTrue(posted, posted.contains("\"game_genres\":[2,4]"));
        // Two posts in all: one from the interest page and one from genres.
        assertEquals(2, postsToInfos());

        // the next launch: signed in, genres chosen, straight to main
        PreferenceUtils.putBoolean("show_security_dialog", false);
        // show_security_dialog is set to false before the splash screen is built; the splash must
        // then start main for this user, who is signed in and has genres.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }
}
