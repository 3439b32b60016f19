package app.pair.models;

/**
 * An object in a list of AdRecyclerBase, with the view type it is shown with.
 */
public class AdapterItem {

    private final Object value;
    private final int type;

    public AdapterItem(Object value, int type) {
        this.value = value;
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
