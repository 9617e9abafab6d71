/*
 * Holds per-company UI settings, all as Strings. They cover colours for selected and unselected
 * buttons, history entries, icons, home buttons, the top bar and OK/NOK status, plus URLs for the
 * home background image and top bar logo, a last-update value and a company reference. Nothing
 * here parses or validates the text, so turning colour strings into usable colours falls to
 * callers. Each field is null until its setter runs.
 */
package com.drarimex.McDonaldsDACH.models;

public class CompanyConfig {

    /**
     * Button colours for the selected state; the unselected pair follows.
     */
    private String buttonBackgroundColor;
    private String buttonTextColor;
    /**
     * Unselected-state counterparts of the two button colours above.
     */
    private String buttonUnselectedBackgroundColor;
    private String buttonUnselectedTextColor;
    /**
     * History group: action button background and foreground, content background and text, icon
     * and icon background.
     */
    private String historyActionButtonBackgroundColor;
    private String historyActionButtonColor;
    private String historyContentBackgroundColor;
    private String historyContentTextColor;
    private String historyIconColor;
    /**
     * The lowercase "bg" is carried into getHistoryIconbgColor and setHistoryIconbgColor, so the
     * accessors must keep this spelling.
     */
    private String historyIconbgColor;
    /**
     * A URL rather than a colour, unlike most neighbouring fields.
     */
    private String homeBackgroundImageUrl;
    private String homeButtonBackgroundColor;
    private String homeButtonTextColor;
    private String iconBackgroundColor;
    private String iconTextColor;
    /**
     * Kept as plain text; no date parsing happens in this class.
     */
    private String lastUpdate;
    /**
     * The underscore is kept in getSelect_Company and setSelect_Company.
     */
    private String select_Company;
    /**
     * Colour pair for the NOK and OK status indications.
     */
    private String statusNOKColor;
    private String statusOKColor;
    /**
     * topBarBackgroundColor and topBarLogoUrl use a capital B while topbarTextColor does not; the
     * accessors follow each spelling exactly.
     */
    private String topBarBackgroundColor;
    private String topBarLogoUrl;
    private String topbarTextColor;

    /**
     * Each getter returns the stored string unchanged, or null if it was never set.
     */
    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getButtonUnselectedBackgroundColor() {
        return buttonUnselectedBackgroundColor;
    }

    public String getButtonUnselectedTextColor() {
        return buttonUnselectedTextColor;
    }

    public String getHistoryActionButtonBackgroundColor() {
        return historyActionButtonBackgroundColor;
    }

    public String getHistoryActionButtonColor() {
        return historyActionButtonColor;
    }

    public String getHistoryContentBackgroundColor() {
        return historyContentBackgroundColor;
    }

    public String getHistoryContentTextColor() {
        return historyContentTextColor;
    }

    public String getHistoryIconColor() {
        return historyIconColor;
    }

    public String getHistoryIconbgColor() {
        return historyIconbgColor;
    }

    public String getHomeBackgroundImageUrl() {
        return homeBackgroundImageUrl;
    }

    public String getHomeButtonBackgroundColor() {
        return homeButtonBackgroundColor;
    }

    public String getHomeButtonTextColor() {
        return homeButtonTextColor;
    }

    public String getIconBackgroundColor() {
        return iconBackgroundColor;
    }

    public String getIconTextColor() {
        return iconTextColor;
    }

    /**
     * Returned as stored text, in whatever format it was stored with.
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getSelect_Company() {
        return select_Company;
    }

    public String getStatusNOKColor() {
        return statusNOKColor;
    }

    public String getStatusOKColor() {
        return statusOKColor;
    }

    public String getTopBarBackgroundColor() {
        return topBarBackgroundColor;
    }

    public String getTopBarLogoUrl() {
        return topBarLogoUrl;
    }

    public String getTopbarTextColor() {
        return topbarTextColor;
    }

    /**
     * Each setter stores its argument without checks; null and empty strings are kept as they are.
     */
    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public void setButtonUnselectedBackgroundColor(String buttonUnselectedBackgroundColor) {
        this.buttonUnselectedBackgroundColor = buttonUnselectedBackgroundColor;
    }

    public void setButtonUnselectedTextColor(String buttonUnselectedTextColor) {
        this.buttonUnselectedTextColor = buttonUnselectedTextColor;
    }

    public void setHistoryActionButtonBackgroundColor(String historyActionButtonBackgroundColor) {
        this.historyActionButtonBackgroundColor = historyActionButtonBackgroundColor;
    }

    public void setHistoryActionButtonColor(String historyActionButtonColor) {
        this.historyActionButtonColor = historyActionButtonColor;
    }

    public void setHistoryContentBackgroundColor(String historyContentBackgroundColor) {
        this.historyContentBackgroundColor = historyContentBackgroundColor;
    }

    public void setHistoryContentTextColor(String historyContentTextColor) {
        this.historyContentTextColor = historyContentTextColor;
    }

    public void setHistoryIconColor(String historyIconColor) {
        this.historyIconColor = historyIconColor;
    }

    public void setHistoryIconbgColor(String historyIconbgColor) {
        this.historyIconbgColor = historyIconbgColor;
    }

    public void setHomeBackgroundImageUrl(String homeBackgroundImageUrl) {
        this.homeBackgroundImageUrl = homeBackgroundImageUrl;
    }

    public void setHomeButtonBackgroundColor(String homeButtonBackgroundColor) {
        this.homeButtonBackgroundColor = homeButtonBackgroundColor;
    }

    public void setHomeButtonTextColor(String homeButtonTextColor) {
        this.homeButtonTextColor = homeButtonTextColor;
    }

    public void setIconBackgroundColor(String iconBackgroundColor) {
        this.iconBackgroundColor = iconBackgroundColor;
    }

    public void setIconTextColor(String iconTextColor) {
        this.iconTextColor = iconTextColor;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setSelect_Company(String select_Company) {
        this.select_Company = select_Company;
    }

    public void setStatusNOKColor(String statusNOKColor) {
        this.statusNOKColor = statusNOKColor;
    }

    public void setStatusOKColor(String statusOKColor) {
        this.statusOKColor = statusOKColor;
    }

    public void setTopBarBackgroundColor(String topBarBackgroundColor) {
        this.topBarBackgroundColor = topBarBackgroundColor;
    }

    public void setTopBarLogoUrl(String topBarLogoUrl) {
        this.topBarLogoUrl = topBarLogoUrl;
    }

    public void setTopbarTextColor(String topbarTextColor) {
        this.topbarTextColor = topbarTextColor;
    }
}
