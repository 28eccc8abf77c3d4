// Stand-in for Firebase's Kotlin entry point (see README "Stand-ins").
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {}
}
