package app.pair.models;

/**
 * Gson target for the "message" field of a mutation payload. Nothing reads it yet.
 */
public class Message {
}
