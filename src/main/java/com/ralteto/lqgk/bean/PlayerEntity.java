package com.ralteto.lqgk.bean;

/**
 * A page's voice player: its id and its comma-separated segment URLs.
 */
public class PlayerEntity {
    private String PlayerId = "";
    private String Urls = "";

    public PlayerEntity(String playerId, String urls) {
        PlayerId = playerId;
        Urls = urls;
    }

    public String getPlayerId() {
        return PlayerId;
    }

    public String getUrls() {
        return Urls;
    }
}
