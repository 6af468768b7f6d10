package app.delivery.core.models;

/**
 * One row of DigitalSevaTable: id, categoryid, categoryname, categoryimage, counter,
 * mostusedcounter, date.
 */
public class HistoryItem {
    public int id;
    public String categoryId;
    public String categoryName;
    public String categoryImage;
    public int counter;
    public int mostUsedCounter;
    public long date;

    public String getCategoryID() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    /** The counter column. */
    public int getTotalUsedCounter() {
        return counter;
    }

    /** The mostusedcounter column. */
    public int getCounter() {
        return mostUsedCounter;
    }

    public long getMostRecentdate() {
        return date;
    }
}
