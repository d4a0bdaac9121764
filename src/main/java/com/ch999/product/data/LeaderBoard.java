package com.ch999.product.data;

/**
 * The leaderboard card shown on the first page of the results.
 */
public class LeaderBoard {
}
