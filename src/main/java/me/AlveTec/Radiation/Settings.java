/*
 * Holds one shared numeric constant, fixed at five.
 */
package me.AlveTec.Radiation;

public class Settings {
    public static final double helpLinesAmount = 5;
}
