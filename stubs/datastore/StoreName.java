// Stand-in for the preferences data store's name holder.
package datastore;

public final class StoreName {
    public final Object value;

    public StoreName(Object value) {
        this.value = value;
    }
}
