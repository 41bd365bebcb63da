/*
 * Text view that holds a RandomCoin and shows that coin's amount as its text.
 */
package com.zalroria.step.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalroria.step.adcoinLogin.model.RandomCoin;

public class RandomCoinView extends AppCompatTextView {

    public RandomCoin coin;

    public RandomCoinView(Context context) {
        super(context);
    }

    public RandomCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RandomCoin getRandomCoin() {
        return coin;
    }

    /**
     * The text is set only here, so it shows the amount at the time of this call, not any later
     * change to the coin.
     */
    public void setRandomCoin(RandomCoin coin) {
        this.coin = coin;
        setText(String.valueOf(coin.getAmount()));
    }
}
