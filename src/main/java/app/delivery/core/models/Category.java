package app.delivery.core.models;

/**
 * One entry of the remote category list, as MainActivity.fetchCategories collects it.
 */
public class Category {
    public String name;
    public boolean active;
}
