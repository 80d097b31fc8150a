/*
 * Prints whole floats without decimals, e.g. 3.0 as "3"; others are rounded to one decimal, e.g.
 * 2.46 as "2.5".
 */
package com.nd.up91.module.exercise.utils;

public class FloatFormatter {
    public static String formatFloat(float val){
        int intVal = (int)val;
        if(val == intVal){
            return String.valueOf(intVal)+"";
        }
        double x = Math.round(val * 10);
        x /= 10;
        return String.valueOf(x);
    }
}
