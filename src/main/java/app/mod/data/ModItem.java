/*
 * Holds one list entry's text fields and its selection flag.
 */
package app.mod.data;

public class ModItem {

    public String name;
    public String summary;
    public String key;
    public String type;
    public boolean selected;
}
