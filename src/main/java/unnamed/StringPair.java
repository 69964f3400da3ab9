/*
 * Read-only name and value pair; the constructor always replaces the empty-string defaults, even
 * with null.
 */
package unnamed;

public class StringPair {
    private String name = "";
    private String value = "";

    public StringPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
