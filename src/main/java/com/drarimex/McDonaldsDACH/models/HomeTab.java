/*
 * Describes one menu tab: icon, labels, link, type, display order, a notification count and a
 * selection flag. A static counter, lastMenuId, is shared by every instance and only read or
 * written through its static accessors; nothing here changes it on its own.
 */
package com.drarimex.McDonaldsDACH.models;

public class HomeTab {

    /**
     * Class-wide rather than per tab, so every caller sees and overwrites the same value; it
     * starts at 0.
     */
    private static int lastMenuId=0;

    private String fontawesomeicon;
    private String label;
    private String link;
    private String screenTitle;
    private String name;
    private String type;
    private int showOrder;
    private int numNotif=0;

    /**
     * Boxed, so it stays null until setSelected is called; unboxing getSelected() in a condition
     * before then would throw NullPointerException.
     */
    private Boolean isSelected;


    public HomeTab() {
    }

    /**
     * Sets showOrder to 1, whereas the empty constructor leaves it at 0; link, screenTitle and the
     * selection flag stay null.
     */
    public HomeTab(String fontawesomeicon, String name, String label, String type) {
        this.fontawesomeicon = fontawesomeicon;
        this.name = name;
        this.label = label;
        this.type = type;
        this.showOrder=1;
    }


    public static int getLastMenuId() {
        return lastMenuId;
    }

    public static void setLastMenuId(int lastMenuId) {
        HomeTab.lastMenuId = lastMenuId;
    }


    public String getFontawesomeicon() {
        return fontawesomeicon;
    }

    public void setFontawesomeicon(String fontawesomeicon) {
        this.fontawesomeicon = fontawesomeicon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumNotif() {
        return numNotif;
    }

    public void setNumNotif(int numNotif) {
        this.numNotif = numNotif;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
