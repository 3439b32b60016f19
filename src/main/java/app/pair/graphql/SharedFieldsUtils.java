/*
 * Fills in fields a profile list response leaves for the client: each profile's city object from
 * the shared city list, and placeholder notification items where the server sent none.
 */
package app.pair.graphql;

import app.pair.models.City;
import app.pair.models.Edge;
import app.pair.models.Nodes;
import app.pair.models.NotificationItem;
import app.pair.models.PageInfoEdges;
import app.pair.models.PeopleAroundProfile;
import app.pair.models.ViewerRelatedNotifications;

import java.util.HashMap;
import java.util.Map;

public class SharedFieldsUtils {

    public static void initSharedFields(PageInfoEdges pageInfoEdges, Nodes nodes) {
        // Indexes cities by id once so each profile lookup is a map hit. A duplicate id keeps the
        // last city, and an unknown city id sets the city to null.
        Map<String, City> citiesMap = new HashMap<>(nodes.cities.size());
        for (City city : nodes.cities) {
            citiesMap.put(city.getId(), city);
        }
        for (Edge edge : pageInfoEdges.edges) {
            PeopleAroundProfile peopleAroundProfile = edge.node;
            peopleAroundProfile.setCity(citiesMap.get(peopleAroundProfile.getCityId()));
            initEmptyFields(peopleAroundProfile);
        }
    }

    public static void initEmptyFields(PeopleAroundProfile peopleAroundProfile) {
        ViewerRelatedNotifications notifications = peopleAroundProfile.getViewerRelated().getNotifications();
        if (notifications.favorite == null) {
            notifications.favorite = new NotificationItem();
            // Placeholders are flagged with isDefaultValues so callers can tell them apart from
            // server data.
            notifications.favorite.isDefaultValues = true;
        }
        if (notifications.photoLike == null) {
            notifications.photoLike = new NotificationItem();
            notifications.photoLike.isDefaultValues = true;
        }
        if (notifications.profileVisit == null) {
            notifications.profileVisit = new NotificationItem();
            notifications.profileVisit.isDefaultValues = true;
        }
    }
}
