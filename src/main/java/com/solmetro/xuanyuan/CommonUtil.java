/*
 * Reads a resource id by reflection from the app's nested R class for the given resource kind and
 * field name.
 */
package com.solmetro.xuanyuan;

import android.content.Context;

import java.lang.reflect.Field;

public class CommonUtil {
    
    public static int getIdByReflection(Context c, String className, String fieldName){
        int res = 0;
        try{
            Class<?> classR = Class.forName(c.getPackageName() + ".R$" + className);
            Field field = classR.getField(fieldName);
            res = field.getInt(null);
        }catch(Exception e){
            e.printStackTrace();
        }
        // Returns 0 when the class or field cannot be found or read.
        return res;
    }

}
