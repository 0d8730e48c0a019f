// Stands in for a library's item sorted by its order number.
package ordering;

public final class OrderedItem {
    public int order;
}
