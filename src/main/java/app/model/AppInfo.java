package app.model;

/**
 * One app of the market's app list.
 */
public class AppInfo {
    public String name;
    public String iconUrl;
    public String description;
    public String link;
    public String packageName;
}
