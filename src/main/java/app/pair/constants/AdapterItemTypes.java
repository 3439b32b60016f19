/*
 * Distinct integer view-type ids, 1 to 6, for adapter row kinds.
 */
package app.pair.constants;

public interface AdapterItemTypes {

    int ITEM = 1;
    int FOOTER_PROGRESS = 2;
    int GET_FULL_ACCESS_BANNER = 3;
    int BLURRED_PEOPLE = 4;
    int SPY_KIT = 5;
    int ADS = 6;

}
