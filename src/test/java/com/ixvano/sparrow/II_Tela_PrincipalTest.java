/*
 * Robolectric tests for the main screen's sound list. Before each test, every clip is registered
 * with the shadow media player so it can play. The screen is then opened and its rows are laid
 * out. The helpers find a row's play button and read back which drawable it shows. A tap checks
 * that the adapter's single shared player is playing that row's clip. The tests cover clip
 * completion, switching rows, and pausing and resuming on the same row.
 */
package com.ixvano.sparrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class II_Tela_PrincipalTest {

	/**
	 * Indexed by adapter position: tap compares CLIPS[position] with the player's source, so row n
	 * must play the n-th entry here.
	 */
	private static final int[] CLIPS = {R.raw.s1, R.raw.s2, R.raw.s3, R.raw.s4, R.raw.s5, R.raw.s6, R.raw.s7, R.raw.s8, R.raw.s9, R.raw.s10};
	private RecyclerView lista;
	private BaseDonkeyAdapter adapter;

	@Before
	public void openMainScreen() {
		for (int clip : CLIPS) {
			// The shadow player only plays sources it has media info for; each clip gets a 400 ms
			// duration and no preparation delay, keyed by the android.resource URI form of its raw
			// id.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ixvano.sparrow/" + clip), new ShadowMediaPlayer.MediaInfo(400, 0));
		}
		II_Tela_Principal tela = Robolectric.buildActivity(II_Tela_Principal.class).setup().get();
		lista = (RecyclerView) tela.findViewById(R.id.lista);
		adapter = (BaseDonkeyAdapter) lista.getAdapter();
		// Runs pending main-thread work so the RecyclerView lays out its rows before the tests
		// look up view holders.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(int position) {
		// findViewHolderForAdapterPosition gives null for rows not laid out, so this only works
		// for positions on screen.
		return lista.findViewHolderForAdapterPosition(position).itemView;
	}

	private ImageButton play(int position) {
		return (ImageButton) row(position).findViewById(R.id.btPlay);
	}

	private int icon(int position) {
		// Identifies the button's current icon by the resource id its drawable was created from.
		return shadowOf(play(position).getDrawable()).getCreatedFromResId();
	}

	private ShadowMediaPlayer tap(int position) {
		play(position).performClick();
		ShadowMediaPlayer player = shadowOf(adapter.mPlayer);
		assertTrue(adapter.mPlayer.isPlaying());
		assertEquals(CLIPS[position], player.getSourceResId());
		assertEquals(R.drawable.pause, icon(position));
		return player;
	}

	@Test
	public void listsTenNamedSounds() {
		assertEquals(10, adapter.getItemCount());
		assertEquals("Pardal 1", ((TextView) row(0).findViewById(R.id.btSouds)).getText().toString());
		assertEquals(R.drawable.play, icon(0));
	}

	@Test
	public void tapPlaysRowClipAndItsEndRestoresPlayIcon() {
		tap(2);
		// Advancing 500 ms passes the 400 ms clip length, so completion fires and the adapter
		// drops its player and resets the icon.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(adapter.mPlayer);
		assertEquals(R.drawable.play, icon(2));
		// A second tap shows playback can start again after a clip has finished.
		tap(2);
	}

	@Test
	public void tapOnAnotherRowStopsTheFirstAndSameRowPausesAndResumes() {
		ShadowMediaPlayer first = tap(0);
		tap(1);
		// END means the first row's player was released, not merely stopped.
		assertEquals(ShadowMediaPlayer.State.END, first.getState());
		assertEquals(R.drawable.play, icon(0));

		MediaPlayer playing = adapter.mPlayer;
		// Tapping the playing row again pauses it instead of starting a new player.
		play(1).performClick();
		assertEquals(R.drawable.play, icon(1));
		assertFalse(playing.isPlaying());
		tap(1);
		// Resuming keeps the same MediaPlayer instance rather than creating another.
		assertEquals(playing, adapter.mPlayer);
	}
}
