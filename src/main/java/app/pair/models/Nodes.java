package app.pair.models;

import java.util.List;

/**
 * Gson target for the root "nodes" field: the cities the listed profiles refer to, or the
 * profiles asked for by id with their photos.
 */
public class Nodes {

    public List<City> cities;

    public List<PeopleAroundProfile> photos;
}
