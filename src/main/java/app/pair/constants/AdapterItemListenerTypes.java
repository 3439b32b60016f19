/*
 * Integer tags telling an adapter listener which item kind raised the event.
 */
package app.pair.constants;

public interface AdapterItemListenerTypes {

    int ITEM = 1;
    int BLURRED_LIMIT_PEOPLE = 2;
    int BANNER_LIMIT_PEOPLE = 3;
}
