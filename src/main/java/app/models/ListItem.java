package app.models;

/**
 * One row of an option list (connect, rename and settings dialogs): its title and two numbers.
 */
public class ListItem {
    public String title;
    public int id;
    public int type;

    public ListItem(String title, int id, int type) {
        this.title = title;
        this.id = id;
        this.type = type;
    }
}
