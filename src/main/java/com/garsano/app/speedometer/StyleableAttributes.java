/*
 * Exposes one public constant array of five integer ids.
 */
package com.garsano.app.speedometer;

public final class StyleableAttributes {
    public static final int[] attributeIds = new int[]{2130968661, 2130968846, 2130968847, 2130968913, 2130969061};
}
