/*
 * Plays one video file whose path arrives in the launching intent, and records that path as
 * recently played through a background task. onCreate reads the intent, wires a MediaController to
 * the VideoView, then sends message 1 to the handler, which sets the path, starts playback and
 * closes the activity when the video ends. It also reads and increments MainActivity.countAds, a
 * counter shared with other screens, to decide when an interstitial ad is requested.
 */
package pelsanex.com.flvplayer.Root;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import pelsanex.com.flvplayer.AsyncTask.AsyncTaskAddRecent;
import pelsanex.com.flvplayer.R;

public class PlayVideoActivity extends AppCompatActivity {

    String path;
    VideoView video_view;
    InterstitialAd mInterstitialAd;

    /**
     * Playback starts from a queued message rather than directly, so handleMessage runs only after
     * onCreate has returned and video_view has been looked up and given its controller.
     */
    Handler handler = new Handler(){
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                video_view.setVideoPath(path);
                video_view.requestFocus();
                video_view.start();

                // hủy activity khi playvideo xong
                video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        PlayVideoActivity.this.finish();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        GetIntent();
        video_view = findViewById(R.id.videoView);

        MediaController controller = new MediaController(this);
        controller.setAnchorView(video_view);
        video_view.setMediaController(controller);

        handler.sendEmptyMessage(1);

        // The counter is shared across screens and incremented on every open, so the ad is
        // requested only when it reads 0, 4 or 8 before this increment; any other value skips the
        // ad.
        if (MainActivity.countAds == 0 || MainActivity.countAds == 4 || MainActivity.countAds == 8)
            showFullAds();
        MainActivity.countAds++;
    }
    void showFullAds(){

        mInterstitialAd = new InterstitialAd(PlayVideoActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        AdRequest adRequestFull = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestFull);
        // The ad is shown from onAdLoaded, so nothing appears until loading completes.
        mInterstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

    }
    private void GetIntent() {
        Intent intent = getIntent();
        // The FilePath extra is stored for the handler and recorded as recent right away, before
        // the video view is even set up.
        if (intent != null) {
            path = intent.getStringExtra("FilePath");
            addRecent(path);
        }
    }

    private void addRecent(String path){
        AsyncTaskAddRecent asyncTaskAddRecent = new AsyncTaskAddRecent(this);
        asyncTaskAddRecent.execute(path);
    }
}
