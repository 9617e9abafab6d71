package com.drarimex.McDonaldsDACH.ui.fontawesome;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

/**
 * The FontAwesome icon font for Iconify, so texts such as "{fa-phone}" in IconTextViews show
 * icons. The font file comes from the android-iconify-fontawesome assets.
 */
public class MyFAModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "iconify/android-iconify-fontawesome.ttf";
    }

    @Override
    public Icon[] characters() {
        return FontAwesomeIcons.values();
    }
}
