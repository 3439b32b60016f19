/*
 * Turns a server error into an IOException whose cause chain carries the error key, then the
 * English message.
 */
package app.pair.graphql;

import java.io.IOException;

class GraphqlResponseException extends IOException {

    GraphqlResponseException(app.pair.graphql.response.Error error) {
        this(error.message, error.key, error.messageEn);
    }

    private GraphqlResponseException(String message, String key, String messageEn) {
        super(message, new Throwable(key, new Throwable(messageEn)));
    }
}
