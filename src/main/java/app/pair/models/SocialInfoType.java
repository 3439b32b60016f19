package app.pair.models;

import java.io.Serializable;

/**
 * One answer a social info question offers. scope holds the letters of the screens that offer it
 * (Constants.SocialInfoTypeScopeValue).
 */
public class SocialInfoType implements Serializable {

    public String id;
    public String value;
    public String scope;
}
