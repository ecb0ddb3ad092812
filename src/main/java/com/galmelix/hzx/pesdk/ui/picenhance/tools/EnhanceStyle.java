/*
 * Gives each of seven picture adjustments a fixed integer code and maps codes back to adjustments.
 */
package com.galmelix.hzx.pesdk.ui.picenhance.tools;

public enum  EnhanceStyle {
    brightness(0),
    contrast(1),
    saturation(2),
    exposure(3),
    shadow(4),
    highlight(5),
    colorTemperature(6);
    private EnhanceStyle(int value){
        this.value = value;
    }
    private int value;
    public int getValue(){
        return value;
    }
    /**
     * Returns null for an unknown code; a null argument throws NullPointerException on unboxing.
     */
    public static EnhanceStyle getStyleByValue(Integer i){
        EnhanceStyle[] enhanceStyles = EnhanceStyle.values();
        for (EnhanceStyle e:enhanceStyles){
            if (e.getValue() == i){
                return e;
            }
        }
        return null;
    }
}
