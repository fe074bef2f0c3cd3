/*
 * Drives InputWebViewUrlActivity. A typed address goes to MainActivity in the URL extra, is kept
 * for the next launch, and is loaded by a KnowledgeFragment. playVoice must release a clip that
 * ends after a newer one has started. The sign-login button clears the stored login before
 * LoginActivity opens.
 */
package com.ralteto.lqgk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;

import com.ralteto.lqgk.AppTestCase;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.db.UserTokenDb;
import com.ralteto.lqgk.ui.fragment.KnowledgeFragment;
import com.ralteto.lqgk.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class InputWebViewUrlActivityTest extends AppTestCase {

    @Test
    public void typedUrlIsKeptAndLoadedByMainActivity() {
        String url = server.getBaseUrl() + "KuaiXun/Index";
        InputWebViewUrlActivity input = launch(InputWebViewUrlActivity.class);
        ((EditText) input.findViewById(R.id.input_url)).setText(url);
        input.findViewById(R.id.btn).performClick();
        // The click's intent is only recorded, so MainActivity is launched by hand further down
        // with that same intent.
        Intent started = nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra(AppConstant.URL));
        assertTrue(input.isFinishing());

        // A second launch shows the field refilled, so the address outlives the first screen.
        InputWebViewUrlActivity again = launch(InputWebViewUrlActivity.class);
        assertEquals(url, ((EditText) again.findViewById(R.id.input_url)).getText().toString());

        MainActivity main = launch(MainActivity.class, started);
        // The fragment loads asynchronously, so the test waits until some KnowledgeFragment
        // reports the typed address.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(
                f -> f instanceof KnowledgeFragment && url.equals(((KnowledgeFragment) f).getwebviewUrl())));
    }

    @Test
    public void aClipEndingAfterTheNextOneStartedFreesItselfAndLeavesTheNextPlaying() throws Exception {
        InputWebViewUrlActivity input = launch(InputWebViewUrlActivity.class);
        File first = new File(input.getCacheDir(), "first.mp3"), second = new File(input.getCacheDir(), "second.mp3");
        Files.write(first.toPath(), new byte[1]);
        Files.write(second.toPath(), new byte[1]);
        // The first clip reports 1000 ms and the second 5000 ms, so after two seconds only the
        // first has ended.
        ShadowMediaPlayer.setMediaInfoProvider(clip ->
                new ShadowMediaPlayer.MediaInfo(clip.equals(DataSource.toDataSource(first.getPath())) ? 1000 : 5000, 0));
        input.playVoice(first.getPath());
        // mediaPlayer is read after each call; the second call replaces the field, so one still
        // refers to the first player.
        MediaPlayer one = input.mediaPlayer;
        input.playVoice(second.getPath());
        MediaPlayer two = input.mediaPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // END is the state after release; the second player, 5000 ms long, must still be playing
        // at the two-second mark.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(one).getState());
        assertTrue(two.isPlaying());
    }

    @Test
    public void signLoginClearsTheLogin() {
        // An empty token with a mobile still counts as a login.
        login("u1", "", "13800000000");
        assertTrue(new UserTokenDb(RuntimeEnvironment.getApplication()).isLogin());
        InputWebViewUrlActivity input = launch(InputWebViewUrlActivity.class);
        input.findViewById(R.id.sign_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(new UserTokenDb(input).isLogin());
    }
}
