// Stand-in for the MaterialStyledDialogs library, which no registry serves.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
