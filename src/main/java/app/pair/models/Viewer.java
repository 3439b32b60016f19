/*
 * Plain fields are filled straight from the response, and callers read most of them directly;
 * getProfile and getAccessToken are the only accessors.
 */
package app.pair.models;

import app.pair.socket.SocketWrapper;

import java.util.List;

/**
 * Gson target for the root "viewer" field. Each connection stays null unless the query selected it.
 */
public class Viewer {

    public Profile profile;

    public String accessToken;

    public AppConfig appConfig;

    public City ipCity;

    public List<City> cities;

    /**
     * These are boxed Booleans, so an answer missing from the response stays null instead of
     * reading as false.
     */
    public Boolean validateEmail;
    public Boolean authExists;

    public SocketWrapper.WebSockets webSockets;

    public PageInfoEdges peopleAround;
    public PageInfoEdges quickMatches;
    public PageInfoEdges dailyMatches;
    public PageInfoEdges notificationUsers;
    public PageInfoEdges chatUsers;
    public PageInfoEdges favoriteUsers;
    public PageInfoEdges likedUsers;
    public PageInfoEdges hiddenUsers;
    public PageInfoEdges blockedUsers;

    public Profile getProfile() {
        return profile;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
