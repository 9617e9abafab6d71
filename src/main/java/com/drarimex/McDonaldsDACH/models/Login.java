/*
 * Holds one login result: the user's identity and credentials, organisation and location, several
 * text settings, a token, a URL and a large set of colour and image values for display. Every
 * field is a String, including bool_quickSwitch and the colours, and none is parsed, validated or
 * defaulted here, so each keeps exactly the text a setter received and stays null until then. With
 * no constructor declared, only the implicit empty one exists, so instances are built empty and
 * filled setter by setter.
 */
package com.drarimex.McDonaldsDACH.models;

public class Login {

    /**
     * Starts with a capital letter like Location and Organization; their setters assign without
     * this because the parameter names start lower-case.
     */
    private String DataAccessList;
    private String firstName;
    private String lastName;
    private String email;
    private String Location;
    private String Organization;
    /**
     * Stored as given, with no hashing or clearing in this class; it lives as long as the instance
     * does.
     */
    private String password;
    private String report;
    private String select_Menu;
    private String survey;

    /**
     * Free text; nothing here checks it against any list of languages.
     */
    private String lang;
    /**
     * Kept as text; the image itself is not loaded or checked here.
     */
    private String homeBackgroundImageUrl;

    /**
     * Despite the bool prefix this is a String, so callers must compare text rather than test a
     * boolean; null means it was never set.
     */
    private String bool_quickSwitch;
    /**
     * The topbar values below use a lower-case b in their fields and setters, but two getters
     * spell TopBar; see getTopBarLogoUrl and getTopBarBackgroundColor.
     */
    private String topbarLogoUrl;
    private String topbarBackgroundColor;
    private String topbarTextColor;
    private String bottomBackgroundColor;
    /**
     * Three separate bottom colours; active and inactive are stored independently, with no
     * fallback from one to the other.
     */
    private String bottomActiveColor;
    private String bottomInactiveColor;
    private String buttonBackgroundColor;
    private String buttonTextColor;
    /**
     * Unselected button colours are separate fields; leaving them unset leaves them null rather
     * than copying the selected ones.
     */
    private String buttonUnselectedBackgroundColor;
    private String buttonUnselectedTextColor;
    private String cardBackgroundColor;
    private String cardIconColor;
    private String cardTextPrimaryColor;
    private String cardTextSecondaryColor;
    private String homeButtonBackgroundColor;
    private String homeButtonTextColor;
    private String iconBackgroundColor;
    private String iconTextColor;
    /**
     * OK and NOK colours are kept apart; which one applies is decided by the caller.
     */
    private String statusOKColor;
    private String statusNOKColor;
    /**
     * The history colours are independent of the card and button colours above; setting one group
     * does not fill the other.
     */
    private String historyContentBackgroundColor;
    private String historyContentTextColor;
    private String historyActionButtonBackgroundColor;
    private String historyActionButtonColor;
    private String historyIconColor;
    private String historyIconbgColor;

    /**
     * Kept alongside the password as plain text; no expiry or format is tracked here.
     */
    private String token;

    /**
     * No URL syntax is checked, so a malformed value passes through unchanged.
     */
    private String urlGenesys;


    /**
     * Returns the raw text; a caller wanting true or false has to convert it, e.g. with
     * Boolean.parseBoolean, which yields false for null or any text other than true in any case.
     */
    public String getBool_quickSwitch() {
        return bool_quickSwitch;
    }

    public String getBottomActiveColor() {
        return bottomActiveColor;
    }

    public String getBottomBackgroundColor() {
        return bottomBackgroundColor;
    }

    public String getBottomInactiveColor() {
        return bottomInactiveColor;
    }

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

    public String getCardBackgroundColor() {
        return cardBackgroundColor;
    }

    public String getCardIconColor() {
        return cardIconColor;
    }

    public String getCardTextPrimaryColor() {
        return cardTextPrimaryColor;
    }

    public String getCardTextSecondaryColor() {
        return cardTextSecondaryColor;
    }

    public String getDataAccessList() {
        return DataAccessList;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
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

    public String getLang() {
        return lang;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocation() {
        return Location;
    }

    public String getOrganization() {
        return Organization;
    }

    public String getPassword() {
        return password;
    }

    public String getReport() {
        return report;
    }

    public String getSelect_Menu() {
        return select_Menu;
    }

    public String getStatusNOKColor() {
        return statusNOKColor;
    }

    public String getStatusOKColor() {
        return statusOKColor;
    }

    public String getSurvey() {
        return survey;
    }

    public String getToken() {
        return token;
    }

    /**
     * Named getTopBar while the field and setter use Topbar, so a search for
     * setTopBarBackgroundColor finds nothing and tools that pair accessors by name see two
     * separate properties.
     */
    public String getTopBarBackgroundColor() {
        return topbarBackgroundColor;
    }

    /**
     * Same spelling split as getTopBarBackgroundColor: the matching setter is setTopbarLogoUrl.
     */
    public String getTopBarLogoUrl() {
        return topbarLogoUrl;
    }

    /**
     * Unlike the two getters above it, this one keeps the Topbar spelling of its field and setter.
     */
    public String getTopbarTextColor() {
        return topbarTextColor;
    }

    public String getUrlGenesys() {
        return urlGenesys;
    }

    public void setBool_quickSwitch(String bool_quickSwitch) {
        this.bool_quickSwitch = bool_quickSwitch;
    }

    public void setBottomActiveColor(String bottomActiveColor) {
        this.bottomActiveColor = bottomActiveColor;
    }

    public void setBottomBackgroundColor(String bottomBackgroundColor) {
        this.bottomBackgroundColor = bottomBackgroundColor;
    }

    public void setBottomInactiveColor(String bottomInactiveColor) {
        this.bottomInactiveColor = bottomInactiveColor;
    }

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

    public void setCardBackgroundColor(String cardBackgroundColor) {
        this.cardBackgroundColor = cardBackgroundColor;
    }

    public void setCardIconColor(String cardIconColor) {
        this.cardIconColor = cardIconColor;
    }

    public void setCardTextPrimaryColor(String cardTextPrimaryColor) {
        this.cardTextPrimaryColor = cardTextPrimaryColor;
    }

    public void setCardTextSecondaryColor(String cardTextSecondaryColor) {
        this.cardTextSecondaryColor = cardTextSecondaryColor;
    }

    /**
     * No this prefix is needed: parameter dataAccessList and field DataAccessList differ in case.
     */
    public void setDataAccessList(String dataAccessList) {
        DataAccessList = dataAccessList;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public void setFirstName(String firstName) {
        this.firstName = firstName;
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

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public void setSelect_Menu(String select_Menu) {
        this.select_Menu = select_Menu;
    }

    public void setStatusNOKColor(String statusNOKColor) {
        this.statusNOKColor = statusNOKColor;
    }

    public void setStatusOKColor(String statusOKColor) {
        this.statusOKColor = statusOKColor;
    }

    public void setSurvey(String survey) {
        this.survey = survey;
    }

    /**
     * Overwrites any earlier token; the instance holds only the latest one.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Pairs with getTopBarBackgroundColor despite the differing case in the name.
     */
    public void setTopbarBackgroundColor(String topbarBackgroundColor) {
        this.topbarBackgroundColor = topbarBackgroundColor;
    }

    /**
     * Pairs with getTopBarLogoUrl despite the differing case in the name.
     */
    public void setTopbarLogoUrl(String topbarLogoUrl) {
        this.topbarLogoUrl = topbarLogoUrl;
    }

    public void setTopbarTextColor(String topbarTextColor) {
        this.topbarTextColor = topbarTextColor;
    }

    public void setUrlGenesys(String urlGenesys) {
        this.urlGenesys = urlGenesys;
    }
}
