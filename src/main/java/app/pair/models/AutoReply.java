package app.pair.models;

import java.io.Serializable;

/**
 * A ready answer the viewer can have sent automatically.
 */
public class AutoReply implements Serializable {

    public String id;
    public String message;
}
