package app.model;

/**
 * Fields are boxed so any may be null; only the three-argument constructor sets target.
 */
public final class AzkarItem {
    public Integer target;
    public String label;
    public Integer count;

    public AzkarItem(int count) {
        this.count = Integer.valueOf(count);
    }

    public AzkarItem(int count, String name) {
        this.count = Integer.valueOf(count);
        this.label = name;
    }

    public AzkarItem(int count, String name, int target) {
        this.count = Integer.valueOf(count);
        this.label = name;
        this.target = Integer.valueOf(target);
    }

    public AzkarItem() {
    }
}
