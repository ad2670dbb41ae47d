package app.model;

/**
 * Fields are boxed so any may be null; only the three-argument constructor sets icon.
 */
public final class AzkarItem {
    public Integer icon;
    public String text;
    public Integer type;

    public AzkarItem(int type) {
        this.type = type;
    }

    public AzkarItem(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public AzkarItem(int type, String text, int icon) {
        this.type = type;
        this.text = text;
        this.icon = icon;
    }

    public AzkarItem() {
    }
}
