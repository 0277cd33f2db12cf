package com.jz.jeremistensura.nebula;

import net.minecraft.server.level.ServerPlayer;

/** A player's Coin balance, kept in the player's persistent data. */
public final class CoinManager {
    private static final String COINS = "JeremisCoins";

    private CoinManager() {}

    public static long get(ServerPlayer player) {
        // A missing key reads as 0, so a new player starts with 0 Coins.
        return player.getPersistentData().getLong(COINS);
    }

    public static long add(ServerPlayer player, long amount) {
        // amount may be negative, which takes Coins away; nothing here keeps the balance from
        // going below zero.
        long balance = get(player) + amount;
        player.getPersistentData().putLong(COINS, balance);
        return balance;
    }
}
