package com.zalroria.step;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalroria.step.common.BaseActivity;

import app.ads.fullscreen.FullScreenAd;
import app.click.handlers.AdCallback;
import app.tools.TtTools;

/**
 * Plays one reward video and closes. AD_TYPE says what the reward is for (SYNC_STEP, SIGN_REQUEST,
 * GET_MONEY, TASK_COIN); the coins are COIN_NUM, or ad_task_coin for a task, whose id is
 * ad_task_id. The coins are the text of AdCallback's reward toast; the coins and the task id go
 * with the ad request. Once the ad has loaded it is shown with AdCallback as its callback, which
 * toasts the reward, refreshes the user and finishes this screen when the ad closes.
 */
public class AdActivity extends BaseActivity {
    /** Value of a coin or task extra that the caller left out. */
    public static final int DEFAULT_VALUE = 0;
    /** Placeholder slot id, like the app's other ad slots. */
    public static final String REWARD_AD_SLOT_ID = "YOUR_REWARD_AD_SLOT_ID";

    /**
     * Set by AdCallback once the reward has been granted.
     */
    public boolean resumed = false;
    public String adType;
    public FullScreenAd rewardAd;
    public AdCallback adCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.adType = intent.getStringExtra("AD_TYPE");
        int coins = "TASK_COIN".equals(this.adType)
                ? intent.getIntExtra("ad_task_coin", DEFAULT_VALUE)
                : intent.getIntExtra("COIN_NUM", DEFAULT_VALUE);
        int taskId = intent.getIntExtra("ad_task_id", DEFAULT_VALUE);

        this.adCallback = new AdCallback(this, String.valueOf(coins));
        this.rewardAd = new FullScreenAd();
        this.rewardAd.setup(REWARD_AD_SLOT_ID, coins, taskId);
        this.rewardAd.load(this, new TtTools() {
            @Override
            public void onStop() {
                if (isFinishing()) {
                    return;
                }
                // From here on the shown ad reports to AdCallback.
                AdActivity.this.rewardAd.callback = AdActivity.this.adCallback;
                AdActivity.this.rewardAd.show(AdActivity.this);
            }

            @Override
            public void onMessage(String message) {
                AdActivity.this.adCallback.onMessage(message);
                finish();
            }
        });
    }
}
