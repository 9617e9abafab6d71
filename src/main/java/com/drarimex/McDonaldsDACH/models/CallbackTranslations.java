/*
 * Pairs two Texts sets, one in the EN field and one for the requested language, with plain
 * accessors and no fallback logic between them.
 */
package com.drarimex.McDonaldsDACH.models;

public class CallbackTranslations {

    private Texts EN;
    private Texts requestedLang;

    public Texts getEN() {
        return EN;
    }

    public void setEN(Texts eN) {
        this.EN = eN;
    }

    public Texts getRequestedLang() {
        return requestedLang;
    }

    public void setRequestedLang(Texts requestedLang) {
        this.requestedLang = requestedLang;
    }

}
