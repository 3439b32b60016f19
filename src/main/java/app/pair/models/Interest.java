package app.pair.models;

import java.io.Serializable;

public class Interest implements Serializable {

    private String id;
    public String title;
    public String categoryId;
    /**
     * "register" for the interests offered at registration.
     */
    public String type;

    public String getId() {
        return id;
    }
}
