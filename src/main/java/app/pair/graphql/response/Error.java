/*
 * Holds one server error: a key plus a localized and an English message.
 */
package app.pair.graphql.response;

public class Error {
    public String messageEn;
    public String message;
    public String key;
}
