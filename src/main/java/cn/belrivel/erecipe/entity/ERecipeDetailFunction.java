package cn.belrivel.erecipe.entity;

/**
 * One entry of the detail page's function grid. type: 0 like, 1 collect, 2 add to album,
 * 3 comment. Built locally, not parsed.
 */
public class ERecipeDetailFunction {

    /**
     * Whichever of the two icons shows depends on checked.
     */
    private final int iconNormal;
    private final int iconSel;
    private final String title;
    private final int type;
    /**
     * The only mutable field. It starts false and changes only through setChecked.
     */
    private boolean checked;

    public ERecipeDetailFunction(int iconNormal, int iconSel, String title, int type) {
        this.iconNormal = iconNormal;
        this.iconSel = iconSel;
        this.title = title;
        this.type = type;
    }

    /**
     * The one icon serves both the normal and the checked state.
     */
    public ERecipeDetailFunction(int icon, String title, int type) {
        // With this constructor, getIconNormal and getIconSel return the same value.
        this(icon, icon, title, type);
    }

    public int getIconNormal() {
        return iconNormal;
    }

    public int getIconSel() {
        return iconSel;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
