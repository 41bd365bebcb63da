package com.zalroria.step.adcoinLogin.model;

/** A floating coin bonus; amount is the number of coins it gives. */
public class RandomCoin {
    public int amount;

    public int getAmount() {
        return this.amount;
    }
}
