package app.model;

/**
 * Fields are boxed so any may be null; only the three-argument constructor sets icon.
 */
public final class AzkarItem {
    public Integer icon;
    public String text;
    public Integer type;

    public AzkarItem(int count) {
        this.type = Integer.valueOf(count);
    }

    public AzkarItem(int count, String name) {
        this.type = Integer.valueOf(count);
        this.text = name;
    }

    public AzkarItem(int count, String name, int target) {
        this.type = Integer.valueOf(count);
        this.text = name;
        this.icon = Integer.valueOf(target);
    }

    public AzkarItem() {
    }
}
