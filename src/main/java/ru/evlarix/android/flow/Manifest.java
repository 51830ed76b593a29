/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package ru.evlarix.android.flow;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "ru.evlarix.android.flow.permission.C2D_MESSAGE";
    }
}
