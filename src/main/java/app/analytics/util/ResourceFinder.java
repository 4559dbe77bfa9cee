package app.analytics.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Resolves the host app's resource ids by reflecting on the generated R inner classes named after
 * its package.
 */
public class ResourceFinder {

    private static final String TAG = "a.b.a.a.d.h";
    public static Class<?> drawableClass;
    private static Class<?> layoutClass;
    private static Class<?> idClass;
    private static Class<?> animClass;
    private static Class<?> styleClass;
    private static Class<?> stringClass;
    private static Class<?> arrayClass;

    private Context context;
    private static ResourceFinder instance;

    /**
     * Each R class is loaded independently; a missing one is only logged and its field stays null,
     * which routes lookups for that class to getIdentifier.
     */
    private ResourceFinder(Context _context) {
        // Keeps the application context, so the singleton holds no Activity.
        this.context = _context.getApplicationContext();
        try {
            drawableClass = Class.forName(this.context.getPackageName() + ".R$drawable");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        try {
            layoutClass = Class.forName(this.context.getPackageName() + ".R$layout");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        try {
            idClass = Class.forName(this.context.getPackageName() + ".R$id");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        try {
            animClass = Class.forName(this.context.getPackageName() + ".R$anim");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        try {
            styleClass = Class.forName(this.context.getPackageName() + ".R$style");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        try {
            stringClass = Class.forName(this.context.getPackageName() + ".R$string");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        try {
            arrayClass = Class.forName(this.context.getPackageName() + ".R$array");
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Not synchronized. The context given on the first call fixes the package for every later
     * call, and later arguments are ignored.
     */
    public static ResourceFinder getInstance(Context _context) {
        if (instance == null) {
            instance = new ResourceFinder(_context);
        }
        return instance;
    }

    /**
     * Reads the resource id from the given R class by reflection, or looks it up
     * by name and type when the class is not available.
     *
     * @param clazz   the R class, may be null
     * @param name    the resource name
     * @param defType the resource type used when clazz is null
     * @return the resource id
     */
    public final int getResourceId(Class<?> clazz, String name, String defType) throws IllegalAccessException, NoSuchFieldException {
        // A null class falls back to a lookup by name. An id of 0 means not found and throws
        // instead of being returned.
        if (clazz == null) {
            Log.i(TAG, "getRes(null," + name + ")");
            int id = this.context.getResources().getIdentifier(name, defType, context.getPackageName());

            if (id == 0) {
                throw new IllegalArgumentException(
                        "ResClass is not initialized. Please make sure you have added neccessary resources."
                                + " Also make sure you have " + context.getPackageName()
                                + ".R$* configured in obfuscation. field="
                                + name);
            } else {
                return id;
            }
        }

        try {
            Field field = clazz.getField(name);
            // R fields are static, so the argument passed to getInt is ignored.
            return field.getInt(name);
        } catch (Exception e) {
            // Two errors are logged for one failure, so two uploads start before the original
            // exception is rethrown.
            Logger.logError(TAG, "getRes(" + clazz.getName() + ", " + name + ")", e);
            Logger.logError(TAG, "Error getting resource. Make sure you have copied all resources (res/) from SDK to your project. ", e);
            throw e;
        }
    }

    /**
     * Gets the id resource id.
     *
     * @param name the name
     * @return the id resource id
     * @throws IllegalAccessException the illegal access exception
     * @throws NoSuchFieldException   the no such field exception
     */
    public final int getIdResourceId(String name) throws IllegalAccessException, NoSuchFieldException {
        // Only id lookups are exposed here; a null idClass falls back to getIdentifier with type
        // "id".
        return getResourceId(idClass, name, "id");
    }

}
